/*
 * Checks that the introduction and about screens show their text resources, searched for anywhere
 * in the window. It also checks that the introduction screen starts with adbanner1 visible in its
 * adImg.
 */
package com.fenlatec.ramadanduas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The introduction and about screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static void assertShows(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. A view
        // showing more than the resource text still counts as found.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void introductionShowsItsTextAndBanner() {
        ActivityController<IntroductionActivity> controller =
                Robolectric.buildActivity(IntroductionActivity.class).setup();
        IntroductionActivity intro = controller.get();
        assertShows(intro, R.string.introduction_text);
        assertEquals(View.VISIBLE, intro.adImg.getVisibility());
        assertEquals(R.drawable.adbanner1, shadowOf(intro.adImg.getDrawable()).getCreatedFromResId());
        controller.pause();
    }

    @Test
    public void aboutShowsItsText() {
        assertShows(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.string.about_text);
    }
}
