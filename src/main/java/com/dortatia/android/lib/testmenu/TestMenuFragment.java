/*
 * Shows test menus in a single ListView that the fragment builds itself. onCreateView opens
 * Menu.rootMenu, and show swaps the adapter to another menu's items. onItemClick reads the tapped
 * item from the menu currently shown, so the menu field and the adapter must always change
 * together.
 */
package com.dortatia.android.lib.testmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the root menu's items; a tap runs an action, starts an activity or lists a submenu.
 */
public class TestMenuFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView listView;
    Menu menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(this);
        // Menu.rootMenu must already be set when this runs.
        show(Menu.rootMenu);
        return listView;
    }

    void show(Menu shown) {
        menu = shown;
        listView.setAdapter(new ArrayAdapter<Menu.Item>(getActivity(), android.R.layout.simple_list_item_1,
                menu.getItems(getActivity())));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes menu.items directly; this works because the adapter was built over
        // that same list.
        Menu.Item item = menu.items.get(position);
        if (item instanceof Menu.ActionItem) {
            ((Menu.ActionItem) item).run();
        } else if (item instanceof Menu.ActivityItem) {
            startActivity(new Intent(getActivity(), ((Menu.ActivityItem) item).activityClass));
        } else if (item instanceof Menu.SubMenuItem) {
            // A submenu replaces the list in the same view rather than opening a new screen.
            show(((Menu.SubMenuItem) item).menu);
        }
    }
}
