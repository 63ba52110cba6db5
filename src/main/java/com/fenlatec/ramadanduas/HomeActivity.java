/*
 * Home screen that opens the app's other screens, shares an app link and rotates an advert banner.
 * onCreate picks a layout from the screen size and sets up the AdMob view and its listener. The
 * banner loop starts in onResume: a thread sleeps timerValue and messages myHandler, which changes
 * the banner, sets the next delay and starts a new thread; onPause stops the loop. checkAsian,
 * copied from GlobalClass on resume, picks the banner set and the page a banner tap opens.
 */
package com.fenlatec.ramadanduas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends Activity implements Runnable {

    ImageView adImg;
    AdView adview;
    Thread thread;

    /**
     * adCount is the banner step advanced by each tick; timerValue is the wait in milliseconds
     * before the next one.
     */
    int adCount = 1, timerValue = 3000;
    private static final String LOG_TAG = "Banner";
    Boolean setListener = false, checkAsian = false;

    /**
     * These match the integer tags on the buttons wired to onButtonClick.
     */
    public static final int btnIntro = 1, btnAshraDua = 2, btnRandomDua = 3,
            btnMoreApp = 4, btnShare = 5, btnAbout = 6;

    String bodyText = "Download beautiful Islamic App for Android \"Ramadan Duas\" with Arabic Audio & English Translation.\nhttps://play.google.com/store/apps/details?id=com.fenlatec.ramadanduas";
    String bodyTextForTwitter = "Download Islamic App for Android \"Ramadan Duas\"\nhttps://play.google.com/store/apps/details?id=com.fenlatec.ramadanduas";

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            adCount++;
            if (adCount == 1) {
                adImg.setImageResource(R.drawable.adbanner1);
                timerValue = 3000;
            } else if (adCount == 2) {
                adImg.setImageResource(R.drawable.adbanner2);
                timerValue = 3000;
            } else if (adCount == 3) {
                adImg.setImageResource(R.drawable.adbanner3);
                timerValue = 3000;
            } else if (adCount == 4) {
                adImg.setImageResource(R.drawable.adbanner4);
                timerValue = 3000;
            } else {
                if (isNetworkConnected()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adview.loadAd(adRequest);
                    timerValue = 30000;
                } else {
                    if (checkAsian == true) {
                        adCount = 5;
                        adImg.setImageResource(R.drawable.q_banner);
                    } else {
                        adCount = 0;
                    }
                    if (adImg.getVisibility() == View.GONE) {
                        adImg.setVisibility(View.VISIBLE);
                        adview.setVisibility(View.GONE);
                    }
                    timerValue = 1;
                    setListener = false;
                }
            }
            // A fresh thread sleeps the timerValue chosen above, so each tick schedules the next.
            thread.interrupt();
            thread = new Thread(HomeActivity.this);
            thread.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Reads the display size in pixels before any layout is set.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // Only an exact 720 by 1280 pixel display gets the home_activity_s3 layout; any other size
        // uses home_activity.
        if (width == 720 && height == 1280) {
            setContentView(R.layout.home_activity_s3);
        } else {
            setContentView(R.layout.home_activity);
        }

        adImg = findViewById(R.id.adimg);
        adview = findViewById(R.id.adView);
        // The AdMob view stays hidden until an ad loads, leaving the local banner image in view.
        adview.setVisibility(View.GONE);

        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d(LOG_TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = "onAdFailedToLoad: "
                        + getErrorReason(errorCode);
                Log.d(LOG_TAG, message);

                // A failed request brings the local banner image back.
                if (adImg.getVisibility() == View.GONE) {
                    adImg.setVisibility(View.VISIBLE);
                    adview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(LOG_TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(LOG_TAG, "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");

                // A loaded ad takes the banner's place.
                if (adview.getVisibility() == View.GONE) {
                    adImg.setVisibility(View.GONE);
                    adview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onButtonClick(View view) {
        // The tag must be an integer string; values outside 1 to 6 match no case, and non-numbers
        // make parseInt throw.
        Integer btnClick = Integer.parseInt(view.getTag().toString());

        if (btnClick != null) {
            switch (btnClick) {
                case btnIntro:

                    Intent introActivity = new Intent(HomeActivity.this,
                            IntroductionActivity.class);
                    startActivity(introActivity);

                    break;

                case btnAshraDua:

                    Intent tabBarActivity = new Intent(HomeActivity.this,
                            TabBarActivity.class);
                    // Both dua buttons open TabBarActivity and differ only in the FROM extra, 0
                    // here and 1 below.
                    tabBarActivity.putExtra("FROM", 0);
                    startActivity(tabBarActivity);

                    break;

                case btnRandomDua:
                    tabBarActivity = new Intent(HomeActivity.this,
                            TabBarActivity.class);
                    tabBarActivity.putExtra("FROM", 1);
                    startActivity(tabBarActivity);

                    break;

                case btnMoreApp:
                    String link = "https://play.google.com/store/apps/developer?id=Sample+Studio";

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(link));
                    startActivity(browserIntent);

                    break;

                case btnShare:

                    // Opens a chooser for any app taking plain text, sending the subject and
                    // bodyText.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Ramadan Duas");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                    break;

                case btnAbout:

                    Intent aboutActivity = new Intent(HomeActivity.this,
                            AboutActivity.class);
                    startActivity(aboutActivity);
                    break;
            }
        }
    }

    @Override
    public void run() {
        try {
            // An interrupt during this sleep lands in the catch, so that tick never reaches
            // myHandler.
            Thread.sleep(timerValue);
            myHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickAdImage(View v) {
        // Opens one of two web pages in a browser, picked by checkAsian.
        if (checkAsian == false) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://www.banner-one.example/"));
            startActivity(browserIntent);
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://www.banner-two.example/"));
            startActivity(browserIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so the banner restarts at step 1, or at step 5 with q_banner when
        // checkAsian.
        checkAsian = ((GlobalClass) getApplication()).chkAsianCountry;

        if (checkAsian == false) {
            adCount = 1;
            adImg.setImageResource(R.drawable.adbanner1);
        } else {
            adCount = 5;
            adImg.setImageResource(R.drawable.q_banner);
        }

        timerValue = 3000;
        // Starts the loop; the first tick comes after 3000 ms.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Interrupting the sleep cancels the next tick and removeMessages drops one already
        // queued, so no banner work runs while paused.
        thread.interrupt();
        myHandler.removeMessages(0);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mgr.getActiveNetworkInfo();
        // True only when an active network exists and is both connected and available.
        if (netInfo != null) {
            if (netInfo.isConnected() && netInfo.isAvailable())
                return true;
        }
        return false;
    }

    private String getErrorReason(int errorCode) {
        // Codes outside the four listed give an empty string; the text is only logged.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
