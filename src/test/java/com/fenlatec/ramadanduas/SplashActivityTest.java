/*
 * Starts whatever activity the manifest names as launcher, with SIM and network country codes set
 * on the shadow TelephonyManager. It checks that the splash sets GlobalClass's chkAsianCountry
 * flag from these codes. It also checks that the splash ignores Back and, after about two seconds,
 * opens the home screen and finishes.
 */
package com.fenlatec.ramadanduas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start, from the manifest's launcher activity to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ActivityController<? extends Activity> launch(String simCountry, String networkCountry)
            throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is looked up from the manifest, so the first test also proves the
        // splash screen is the one the manifest launches.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent);
        // The codes are set after build but before setup, because setup runs onCreate, where the
        // country is expected to be read.
        TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso(simCountry);
        shadowOf(tm).setNetworkCountryIso(networkCountry);
        return controller.setup();
    }

    private static boolean chkAsianCountry(Activity activity) {
        return ((GlobalClass) activity.getApplication()).chkAsianCountry;
    }

    @Test
    public void launcherOpensHomeAfterTwoSeconds() throws Exception {
        Activity splash = launch("pk", "").get();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(chkAsianCountry(splash));

        // Back must neither finish the splash nor start anything before the delay has run.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // The test sleeps past the two seconds in real time, then idles the looper to run the
        // posted start of HomeActivity.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countryOutsideListLeavesFlagAndEmptySimFallsBackToNetwork() throws Exception {
        // A "gb" SIM code wins over a "pk" network code. An empty SIM code falls back to the
        // network code, and the capitalised "PK" still matches. Both launches share one
        // GlobalClass, and the test name says an unlisted country leaves the flag as it is, so the
        // "gb" launch must run first while the flag is still false.
        assertFalse(chkAsianCountry(launch("gb", "pk").get()));
        assertTrue(chkAsianCountry(launch("", "PK").get()));
    }
}
