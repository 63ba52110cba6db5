/*
 * Shows the splash layout for two seconds and then replaces itself with HomeActivity. A worker
 * thread sleeps and posts a message, and the handler on the main thread starts the home screen and
 * finishes the splash so that back does not return to it. While the splash shows, the device
 * country is checked against a fixed list to set an app-wide flag that the banner screens read.
 */
package com.fenlatec.ramadanduas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;

import java.util.Locale;

@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity implements Runnable {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		
		Thread splashThread = new Thread(this);
		splashThread.start();
		
		// This runs on the main thread during onCreate, so the flag is set before the handler can
		// process the tick and open the home screen.
		getUserLocale();
	}

	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent indexActivity = new Intent(SplashActivity.this,HomeActivity.class);
			startActivity(indexActivity);
			finish();
		}
	};

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
			myHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The empty body swallows the back key, so the splash cannot be left before the timer ends.
	 */
	@Override
	public void onBackPressed() {
	
	}
	
	// Flags the app-wide setting when the SIM or network country is in the list below
	public void getUserLocale(){
		String[] countryCodes = new String[] {"il", "gq", "ag", "ga", "bw", "by", "ib", "uy", "mu", "kn", "mf", "pa", "mx", "nc", "cw", "gu", "dm", "bg", "gd", "kz", 
											"ly", "lc", "ve", "ir", "ro", "cr", "mp", "sr", "ai", "br", "vc", "me", "tc", "za", "pe", "mk", "co", "az", "rs", "th", 
											"cu", "tn", "do", "tl", "ck", "jm", "cn", "ec", "mv", "tm", "ms", "bz", "ba", "pw", "gy", "as", "al", "na", "sv", "ua", 
											"to", "dz", "xk", "pm", "eg", "bt", "ws", "ao", "lk", "py", "jo", "ki", "ge", "nu", "am", "mn", "sz", "ma", "gt", "sy", 
											"nr", "id", "bo", "vu", "fj", "cg", "cd", "iq", "hn", "ph", "cv", "in", "wf", "uz", "vn", "md", "sb", "tv", "ni", "gh", 
											"la", "pk", "ng", "pg", "dj", "eh", "mh", "sh", "sd", "kg", "kh", "st", "cm", "tj", "ye", "fm", "mr", "ls", "td", "bd", 
											"sn", "gm", "ke", "kp", "tz", "ci", "zm", "bj", "ug", "rw", "sl", "mm", "bf", "np", "km", "ht", "mz", "et", "tg", "ml", 
											"gw", "gn", "tk", "mg", "af", "sd", "mw", "ne", "cf", "er", "lr", "so", "bi", "zw", "cg", "yt", "mc", "bl", "mf", "va", "io"};

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getSimCountryIso();
        // With no SIM country, the network country is used instead.
        if(countryCode.equals("")){
           countryCode = tm.getNetworkCountryIso();
        }
        
        // Lowercasing with Locale.US keeps the match independent of the device language.
        countryCode = countryCode.toLowerCase(Locale.US);
        
        for(int pos = 0; pos < countryCodes.length; pos++){
        	// A match only ever sets the flag to true; nothing here clears it.
        	if(countryCode.equals(countryCodes[pos])){
        		((GlobalClass)getApplication()).chkAsianCountry = true;
    		}
        }
	}
}
