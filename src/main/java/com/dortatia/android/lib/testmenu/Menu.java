/*
 * Test menus, each a titled list of items that TestMenuFragment shows. A Menu builds its items
 * lazily: getItems creates the list and calls populate once, and subclasses call addItems there
 * with ActionItem, SubMenuItem or ActivityItem entries. The static rootMenu is the menu the
 * fragment opens first. The activity is remembered so that showMessage can show a toast on it.
 */
package com.dortatia.android.lib.testmenu;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A titled list of test menu items. Subclasses add their items in populate, which runs when the
 * menu is first shown.
 */
public class Menu {
    public static final String TAG = TestMenuConstants.testMenuTag;

    /**
     * Must be set through setRootMenu before a TestMenuFragment creates its view, which reads it
     * directly.
     */
    static Menu rootMenu;

    String title;
    /**
     * Null until the first getItems, so addItems works only from populate or after that call.
     */
    List<Item> items;
    Activity activity;

    public Menu(String title) {
        this.title = title;
    }

    public static void setRootMenu(Menu menu) {
        rootMenu = menu;
    }

    protected void populate() {
    }

    protected void addItems(Item... newItems) {
        items.addAll(Arrays.asList(newItems));
    }

    /**
     * The items, populated on the first call, for the activity that shows them.
     */
    List<Item> getItems(Activity activity) {
        // Updated on every call, so showMessage uses the activity that listed the items most
        // recently.
        this.activity = activity;
        if (items == null) {
            items = new ArrayList<Item>();
            populate();
        }
        return items;
    }

    public Activity getActivity() {
        return activity;
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Items are inner classes, so each one is bound to the Menu that created it; the list shows
     * the label through toString.
     */
    public class Item {
        String label;

        Item(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public abstract class ActionItem extends Item {
        public ActionItem(String label) {
            super(label);
        }

        public abstract void run();
    }

    public class SubMenuItem extends Item {
        Menu menu;

        public SubMenuItem(Menu menu) {
            // A submenu item is labelled with the submenu's title.
            super(menu.title);
            this.menu = menu;
        }
    }

    public class ActivityItem extends Item {
        Class<? extends Activity> activityClass;

        public ActivityItem(Class<? extends Activity> activityClass) {
            // Labelled with the activity's simple class name.
            super(activityClass.getSimpleName());
            this.activityClass = activityClass;
        }
    }
}
