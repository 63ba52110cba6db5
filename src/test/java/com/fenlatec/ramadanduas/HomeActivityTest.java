/*
 * Checks the home screen through Robolectric. Each menu button, found by its tag "1" to "6", must
 * start the expected intent. A 720 by 1280 xhdpi configuration must pick the layout with larger
 * text. The banner must cycle through four local images, keep the local image when the online ad
 * fails, wrap to adbanner1 when offline and show q_banner when the Asian-country flag is set.
 * Started intents are read back from the shadow's queue, and the banner test waits on the timer by
 * sleeping in real time and idling the main looper.
 */
package com.fenlatec.ramadanduas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home menu, and the banner and ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Intent click(HomeActivity home, String tag) {
        // getNextStartedActivity removes the intent from the queue, so each call returns only what
        // this click started, or null if the click started nothing.
        home.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        assertEquals(IntroductionActivity.class.getName(), click(home, "1").getComponent().getClassName());
        Intent tabs = click(home, "2");
        assertEquals(TabBarActivity.class.getName(), tabs.getComponent().getClassName());
        // The default of -1 makes a missing FROM extra fail, instead of passing as 0.
        assertEquals(0, tabs.getIntExtra("FROM", -1));
        // Button 3 opens the same tabs with FROM 1, the Ramadan tab.
        assertEquals(1, click(home, "3").getIntExtra("FROM", -1));

        Intent moreApps = click(home, "4");
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", moreApps.getDataString());

        Intent chooser = click(home, "5");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT, and its text must equal the
        // activity's bodyText field.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Ramadan Duas", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.bodyText, share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(AboutActivity.class.getName(), click(home, "6").getComponent().getClassName());
        controller.pause();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenOf720x1280UsesTheS3Layout() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Button intro = (Button) controller.get().getWindow().getDecorView().findViewWithTag("1");
        assertEquals(44f, intro.getTextSize(), 0f);
        controller.pause();
    }

    /** Lets the banner timer's real-time ticks run on the main looper until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms of real time so the timer can fire, then idles the main looper
        // to run what it posted. After more than 5000 ms it throws instead of hanging the test.
        for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
            if (waited > 5000) {
                throw new AssertionError("the banner timer did not get there");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitForBanner(ImageView adImg, int drawable) throws InterruptedException {
        // Compares the resource ID that the shown drawable was created from.
        waitUntil(() -> shadowOf(adImg.getDrawable()).getCreatedFromResId() == drawable);
    }

    @Test
    public void bannerRotatesThenFallsBackWhenTheAdFailsOrTheNetworkIsGone() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ImageView adImg = home.adImg;
        waitForBanner(adImg, R.drawable.adbanner1);
        // A tick posted just before a pause is dropped; resume starts the one chain again.
        Thread.sleep(3300);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // adCount is still 1, which shows the tick that was pending at the pause did not advance
        // the banner.
        assertEquals(1, home.adCount);
        controller.resume();
        waitForBanner(adImg, R.drawable.adbanner2);
        waitForBanner(adImg, R.drawable.adbanner3);
        waitForBanner(adImg, R.drawable.adbanner4);
        // Online, the next tick asks the ad stand-in, whose failure keeps the local banner in view.
        waitUntil(() -> home.timerValue == 30000);
        assertEquals(View.VISIBLE, adImg.getVisibility());
        assertEquals(View.GONE, home.adview.getVisibility());

        // Offline, the step after adbanner4 goes back to adbanner1.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is treated as offline, and pausing then resuming restarts the
        // timer in that state.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        // adCount and the image are forced to the fourth banner, so the next tick must wrap to
        // adbanner1 without waiting through the whole cycle.
        home.adCount = 4;
        adImg.setImageResource(R.drawable.adbanner4);
        waitForBanner(adImg, R.drawable.adbanner1);

        adImg.performClick();
        assertEquals("http://www.banner-one.example/", shadowOf(home).getNextStartedActivity().getDataString());

        ((GlobalClass) home.getApplication()).chkAsianCountry = true;
        controller.pause().resume();
        assertEquals(R.drawable.q_banner, shadowOf(adImg.getDrawable()).getCreatedFromResId());
        adImg.performClick();
        assertEquals("http://www.banner-two.example/", shadowOf(home).getNextStartedActivity().getDataString());
        controller.pause();
    }
}
