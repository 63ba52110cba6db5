/*
 * Opens TabBarActivity with FROM 0 or 1 and checks that the matching tab is current and that its
 * content intent names the expected list activity. It then starts that list from the same intent
 * and clicks each button tagged "1" up to a count, expecting a detail activity started with VALUE
 * equal to the tag. The Ashra list is expected to have three buttons and the Ramadan list five,
 * the same numbers of duas that DuaDetailActivityTest walks.
 */
package com.fenlatec.ramadanduas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dua lists in tabs, and the two lists. */
@RunWith(RobolectricTestRunner.class)
public class TabBarActivityTest {

    /** Opens the tabs as the home menu does and starts the open tab's activity. */
    private static Activity openTab(int from, Class<? extends Activity> expected) throws Exception {
        Intent intent = new Intent().putExtra("FROM", from);
        TabHost tabHost = Robolectric.buildActivity(TabBarActivity.class, intent).setup().get().getTabHost();
        assertEquals(from, tabHost.getCurrentTab());
        // The tab's content intent is read from the current tab spec's shadow and started directly
        // with buildActivity, so the list runs from exactly the intent the tab holds.
        Intent content = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(expected.getName(), content.getComponent().getClassName());
        return Robolectric.buildActivity(expected, content).setup().get();
    }

    private static void assertButtonsOpen(Activity list, Class<? extends Activity> detail, int count) {
        for (int value = 1; value <= count; value++) {
            Button button = (Button) list.getWindow().getDecorView().findViewWithTag(String.valueOf(value));
            button.performClick();
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(detail.getName(), started.getComponent().getClassName());
            // The default of 0 lies outside 1 to count, so a missing VALUE extra fails.
            assertEquals(value, started.getIntExtra("VALUE", 0));
        }
    }

    @Test
    public void fromZeroOpensAshraDuasWhoseButtonsOpenEachDua() throws Exception {
        Activity list = openTab(0, AshraDuaListActivity.class);
        assertButtonsOpen(list, AshraDuaDetailActivity.class, 3);
    }

    @Test
    public void fromOneOpensRamadanDuasWhoseButtonsOpenEachDua() throws Exception {
        Activity list = openTab(1, RandomDuaListActivity.class);
        assertButtonsOpen(list, RandomDuaDetailActivity.class, 5);
    }
}
