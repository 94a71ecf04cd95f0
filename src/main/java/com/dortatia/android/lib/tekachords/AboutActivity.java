/*
 * Shows the about screen. It fills in the app's version and package line from the package manager.
 * It hides the get-tekachords button and its text when no activity can handle the market link. It
 * wires the logo and the link buttons to one shared click handler, and each click resolves a
 * string resource to a URL and starts a view intent through openLink. The up arrow in the action
 * bar finishes the activity.
 */
package com.dortatia.android.lib.tekachords;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dortatia.android.lib.tekachords.res.R;

import java.util.List;

public class AboutActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Returns true once the view intent has started, and false only when ActivityNotFoundException
     * is thrown; onClick ignores the result, so a link nothing can open does nothing visible.
     */
    boolean openLink(int urlId) {
        String url = getString(urlId);

        boolean result = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * Maps each clickable view id to the string resource that holds its link; a click on any other
     * view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logo) {
            openLink(R.string.url);
        } else if (v.getId() == R.id.get_tekachords) {
            openLink(R.string.tekachords_market_uri);
        } else if (v.getId() == R.id.tekachords_help) {
            openLink(R.string.tekachords_help_uri);
        } else if (v.getId() == R.id.basichords_help) {
            openLink(R.string.basichords_help_uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabling the home-as-up arrow makes the action bar send android.R.id.home to
        // onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.about);

        // Looked up before the try block so the button still gets its click listener below even
        // when the package lookup fails.
        View getTekachordsButton = findViewById(R.id.get_tekachords);

        PackageManager pm = this.getPackageManager();
        try {

            // The version text, the package text and the market check all run only if this lookup
            // succeeds; a NameNotFoundException skips them and leaves the button visible.
            String packageName = getApplication().getPackageName();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            TextView versionView = findViewById(R.id.version);
            if (versionView != null) {
                versionView.setText(String.format("version %s", info.versionName, info.versionCode));
            }
            TextView packageInfoView = findViewById(R.id.package_info);
            if (packageInfoView != null) {
                // In debug builds the line also shows the device's ANDROID_ID and writes it to the
                // log; otherwise it holds only the package name and version code, for example "pkg
                // - 12".
                if (DebugFlags.enabled) {
                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    String infoText = String.format("%s - %d - %s", packageName, info.versionCode,
                            deviceId);
                    Log.i(ChordApp.TAG, infoText);
                    packageInfoView.setText(infoText);
                } else {
                    packageInfoView.setText(String.format("%s - %d", packageName, info.versionCode));
                }
            }

            // find if tekachords can be installed
            Intent installMarket = new Intent(Intent.ACTION_VIEW);
            installMarket.setData(Uri.parse(this.getString(R.string.tekachords_market_uri)));

            // A null or empty result means no installed app handles the market URI, so the button
            // and its text are removed from the layout with GONE rather than only hidden.
            List<ResolveInfo> infos = pm.queryIntentActivities(installMarket, 0);

            if ((infos == null) || (infos.size() == 0)) {
                if (getTekachordsButton != null)
                    getTekachordsButton.setVisibility(View.GONE);
                View getText = findViewById(R.id.get_tekachords_text);
                if (getText != null)
                    getText.setVisibility(View.GONE);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The logo gets its listener without a null check, while the optional buttons below are
        // wired only when the layout contains them.
        findViewById(R.id.logo).setOnClickListener(this);

        if (getTekachordsButton != null)
            getTekachordsButton.setOnClickListener(this);

        View basichordsHelpButton = findViewById(R.id.basichords_help);
        if (basichordsHelpButton != null) {
            basichordsHelpButton.setOnClickListener(this);
        }
        View tekachordsHelpButton = findViewById(R.id.tekachords_help);
        if (tekachordsHelpButton != null) {
            tekachordsHelpButton.setOnClickListener(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
