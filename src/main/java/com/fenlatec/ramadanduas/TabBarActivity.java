/*
 * Builds a two-tab screen in one TabHost, where each tab runs a dua list activity from its own
 * intent. The launching intent picks which tab is shown first.
 */
package com.fenlatec.ramadanduas;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

/**
 * Holds the two dua lists as tabs: the Ashra duas first, then the Ramadan duas. The "FROM" extra
 * (0 or 1) chooses the tab that opens.
 */
public class TabBarActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay above getTabHost(): that call sets the TabActivity's content view, and a
        // window feature can only be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("ashra").setIndicator("Ashra Duas")
                .setContent(new Intent(this, AshraDuaListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("ramadan").setIndicator("Ramadan Duas")
                .setContent(new Intent(this, RandomDuaListActivity.class)));

        // An intent without FROM opens tab 0. Tab indices follow the addTab order, so swapping
        // those calls changes which list each FROM value opens.
        tabHost.setCurrentTab(getIntent().getIntExtra("FROM", 0));
    }
}
