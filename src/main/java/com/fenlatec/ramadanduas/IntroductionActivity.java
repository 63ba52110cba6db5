/*
 * Shows a rotating banner strip on the introduction screen, switching between local banner images
 * and a network AdView. onResume seeds adCount and starts a worker thread that sleeps timerValue
 * ms and then posts message 0. myHandler runs that message on the main thread: it advances
 * adCount, picks the next image or ad request and the next delay, then starts the next worker, so
 * the fields carry state from one tick to the next. The AdView listener swaps which of the two
 * views is visible when an ad loads or fails. onPause breaks the chain by interrupting the sleeper
 * and dropping any queued tick.
 */
package com.fenlatec.ramadanduas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class IntroductionActivity extends Activity implements Runnable {
	
	ImageView adImg;
	AdView adview;
	Thread thread;
	
	/**
	 * Position in the banner cycle: 1 to 4 are local images, and anything above 4 means the ad or
	 * fallback branch; onResume seeds it to 1 or 5.
	 */
	int adCount = 1;
	/**
	 * Milliseconds the next worker sleeps: 3000 between local images, 30000 after an ad request, 1
	 * after an offline fallback.
	 */
	int timerValue = 3000;
	
	Boolean setListener = false;
	Boolean checkAsian = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_introduction);
		
		adImg = findViewById(R.id.adimg);
		adview = findViewById(R.id.adView);
		// The ad view starts hidden so the local image shows until an ad actually loads.
		adview.setVisibility(View.GONE);
		
		adview.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		    	Log.d(LOG_TAG, "onAdClosed");
		    }

		    @Override
		    public void onAdFailedToLoad(int error) {
		    	String message = "onAdFailedToLoad: " + getErrorReason(error);
		    	Log.d(LOG_TAG, message);
		    	
		    	// The image comes back only when it is hidden, meaning an ad was showing; a
		    	// failure while the image already shows changes nothing.
		    	if(adImg.getVisibility() == View.GONE){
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
		    	
		    	if(adview.getVisibility() == View.GONE){
		    		adImg.setVisibility(View.GONE);
		    		adview.setVisibility(View.VISIBLE);
				}
		    }
		});
	}

	// Cycles through the local banner images, then falls back to a network ad when online
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Example without checkAsian: ticks move adCount to 2, 3 and 4, then 5 reaches the
			// final branch. Offline, the count drops to 0 with a 1 ms delay, so the next tick
			// lands on 1 and shows the first image again. With checkAsian the count starts at 5,
			// so every tick lands in the final branch.
			adCount++;
			
			if(adCount == 1){
				adImg.setImageResource(R.drawable.adbanner1);
				timerValue = 3000;
			} else if(adCount == 2){
				adImg.setImageResource(R.drawable.adbanner2);
				timerValue = 3000;
			} else if(adCount == 3){
				adImg.setImageResource(R.drawable.adbanner3);
				timerValue = 3000;
			}  else if(adCount == 4){
				adImg.setImageResource(R.drawable.adbanner4);
				timerValue = 3000;
			} else{
				if(isNetworkConnected() == false){
					if(checkAsian){
						adCount = 5;
						adImg.setImageResource(R.drawable.q_banner);
					} else{
						adCount = 0;
					}
					
					if(adImg.getVisibility() == View.GONE){
						adImg.setVisibility(View.VISIBLE);
						adview.setVisibility(View.GONE);
					}
					
					// A 1 ms delay makes the next tick follow almost at once.
					timerValue = 1;
					setListener = false;
				} else{
					AdRequest adRequest = new AdRequest.Builder().build();
					adview.loadAd(adRequest);
					// Online, the counter keeps growing past 4, so each 30 s tick requests a fresh
					// ad instead of returning to the local images.
					timerValue = 30000;
				}
			}
			
			// A Thread cannot be restarted, so each tick starts a new one. The chain stops only
			// when onPause interrupts the sleeping thread and drops a posted tick.
			thread.interrupt();
			thread = new Thread(IntroductionActivity.this);
			thread.start();
		}
	};
	
	@Override
	public void run() {
		try {
			// An interrupt from onPause ends the sleep with an InterruptedException, which is
			// caught below, so no tick is sent.
			Thread.sleep(timerValue);
			myHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void onClickAdImage(View view){
		if(checkAsian == false){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.banner-one.example/"));
			startActivity(browserIntent);
		} else{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.banner-two.example/"));
			startActivity(browserIntent);
		}
	}

	protected void onResume() {
		super.onResume();
		
		// The app-wide flag is read on every resume, so a value set elsewhere takes effect the
		// next time this screen returns.
		checkAsian = ((GlobalClass)getApplication()).chkAsianCountry;
		
		if(checkAsian == false){
			adCount = 1;
			adImg.setImageResource(R.drawable.adbanner1);
		} else{
			adCount = 5;
			adImg.setImageResource(R.drawable.q_banner);
		}

		timerValue = 3000;
		thread = new Thread(this);
		thread.start();
	}

	protected void onPause() {
		super.onPause();
		
		thread.interrupt();
		// Drops a tick that was already posted but not yet handled, which would otherwise start a
		// new worker after the pause.
		myHandler.removeMessages(0);
	}
	
	public boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		// True only when an active network exists and reports both connected and available; with
		// no active network the result is false.
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}
		
		return false;
	}
	
	private String getErrorReason(int errorCode) {
	    // Codes outside the four listed leave the reason blank in the log.
	    String errorReason = "";
	    switch(errorCode) {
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
	
	private static final String LOG_TAG = "Banner";
}
