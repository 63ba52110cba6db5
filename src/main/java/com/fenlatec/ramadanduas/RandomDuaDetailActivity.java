/*
 * Shows one dua at a time (header, Arabic image, two English texts and recorded audio), chosen by
 * an index from 1 to 5 passed in the VALUE extra. The previous and next buttons move that index
 * and rebuild all three parts. Resources are found by name from duaNoArray, so a new dua needs
 * matching drawable, string and raw names. A MediaPlayer and the play and pause flags form a play,
 * pause and stop cycle that is kept in step with the button images. The same rotating banner and
 * AdView swap as on the introduction screen runs below, started in onResume and stopped in
 * onPause.
 */
package com.fenlatec.ramadanduas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RandomDuaDetailActivity extends Activity implements OnCompletionListener, Runnable{
	
	TextView txtHeader;
	TextView txtEnglish1;
	TextView txtEnglish2;
	
	Button buttonPlay;
	Button buttonStop;
	Button buttonPrev;
	Button buttonNext;
	
	ImageView arabicImg;
	
	ImageView adImg;
	AdView adview;
	Thread thread;
	
	/**
	 * Current dua, counted from 1. duaNoArray is indexed with value-1, so the value must stay
	 * within 1 to 5.
	 */
	int value;

	/**
	 * The order must match headerText1 to headerText5 and the VALUE numbers sent by the list
	 * screen.
	 */
	String [] duaNoArray = {"sehri", "aftari", "moon_sighting", "laila_tul_qadr", "taraweeh" };
	static final String headerText1 = "Sehri Dua";
	static final String headerText2 = "Iftar Dua";
	static final String headerText3 = "Moon Sighting Dua";
	static final String headerText4 = "Laila-tul-Qadar Dua";
	static final String headerText5 = "Tasbeeh Taraweeh";
	
	MediaPlayer mp;
	/**
	 * These must equal the numeric tags on the buttons, which onButtonClick parses.
	 */
	public static final int btnPlay = 1;
	public static final int btnStop = 2;
	public static final int btnPrevious = 3;
	public static final int btnNext = 4;
	
	int adCount = 1;
	int timerValue = 3000;
	/**
	 * play is 1 from the first start until stop or completion; pause is 1 while a started track is
	 * paused.
	 */
	int play = 0;
	int pause = 0;
	Boolean setListener = false;
	Boolean checkAsian = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.dua_detail_activity);
		
		// A missing extra gives 0. Callers must pass 1 to 5, because setImages and
		// initializeAudios both index value-1.
		value = getIntent().getIntExtra("VALUE", 0);
		
		buttonPlay = findViewById(R.id.btn_play);
		buttonStop = findViewById(R.id.btn_stop);
		buttonPrev = findViewById(R.id.btn_previous);
		buttonNext = findViewById(R.id.btn_next);
		arabicImg = findViewById(R.id.img_arabic);
		txtHeader = findViewById(R.id.txt_tabbar);
		txtEnglish1 = findViewById(R.id.txt_english1);
		txtEnglish2 = findViewById(R.id.txt_english2);
		
		// Order matters: setHeader reads play and the stop button's state, and initializeAudios
		// must run before any button handler touches mp.
		setHeader();
		setImages();
		initializeAudios();
		
		adImg = findViewById(R.id.adimg);
		adview = findViewById(R.id.adView);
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
			// Same rotation as the introduction screen: counts 1 to 4 show local images every 3 s,
			// and any count above 4 requests an ad every 30 s when online or falls back when
			// offline.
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
					
					timerValue = 1;
					setListener = false;
				} else{
					AdRequest adRequest = new AdRequest.Builder().build();
					adview.loadAd(adRequest);
					timerValue = 30000;
				}
			}
			
			thread.interrupt();
			thread = new Thread(RandomDuaDetailActivity.this);
			thread.start();
		}
	};
	
	@Override
	public void run() {
		try {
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
		// Only a track that is playing and not already paused gets paused here, so on return it
		// waits paused and the play button resumes it.
		if(play == 1 && pause == 0){
			pause = 1;
			mp.pause();
			buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
		} 
		thread.interrupt();
		myHandler.removeMessages(0);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped and released here when the screen ends; resetAudio does the same
		// when the dua changes.
		mp.stop();
		mp.release();
	}
	
	public boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}
		
		return false;
	}
	
	private String getErrorReason(int errorCode) {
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
	
	public void setHeader(){
		
		if(value == 1){
			txtHeader.setText(headerText1);
			
		} else if(value == 2){
			txtHeader.setText(headerText2);
			
		} else if(value == 3){
			txtHeader.setText(headerText3);
			
		} else if(value == 4){
			txtHeader.setText(headerText4);
			
		} else if(value == 5){
			txtHeader.setText(headerText5);
		}
		
		// This only disables the end buttons; onButtonClick re-enables the opposite button after a
		// move.
		if(value == 1){
			buttonPrev.setEnabled(false);
			buttonPrev.setBackgroundResource(R.drawable.prev_off);
		}
		
		if(value == 5){
			buttonNext.setEnabled(false);
			buttonNext.setBackgroundResource(R.drawable.next_off);
		}
		
		// Keeps the stop button off while nothing is playing.
		if(play == 0 && buttonStop.isEnabled() == true){
			buttonStop.setEnabled(false);
		}
    }
	
	public void setImages(){
		// Example: value 2 gives aftari, so drawable/aftari_dua is looked up with its type inside
		// the name, and aftari_dua_1 and aftari_dua_2 are looked up as strings.
		String uriImage = "drawable/"+duaNoArray[value-1]+"_dua";
		String uriEng1 = duaNoArray[value-1]+"_dua_1";
		String uriEng2 = duaNoArray[value-1]+"_dua_2";
		
		int imageResource = getResources().getIdentifier(uriImage, null, getPackageName());
		int resrcEng1 = getResources().getIdentifier(uriEng1, "string", getPackageName());
		int resrcEng2 = getResources().getIdentifier(uriEng2, "string", getPackageName());
		
		// getIdentifier returns 0 for an unknown name. A missing image leaves the previous one in
		// place, while missing text clears the view.
		if(imageResource > 0){
			arabicImg.setImageResource(imageResource);
		}
		
		if(resrcEng1 > 0){
			txtEnglish1.setText(getResources().getString(resrcEng1));
		} else{
			txtEnglish1.setText("");
		}
		
		if(resrcEng2 > 0){
			txtEnglish2.setText(getResources().getString(resrcEng2));
		} else{
			txtEnglish2.setText("");
		}
	}
	
	public void initializeAudios(){
		String uriAudio = duaNoArray[value-1]+"_dua";
		// A bare player is made first, so mp is set even when no audio resource exists.
		mp = new MediaPlayer();
		
		int resrcAudio = getResources().getIdentifier(uriAudio, "raw", getPackageName());
		
		if(resrcAudio > 0){
			mp.release();
			// MediaPlayer.create returns an already prepared player, so start can be called on it
			// directly.
			mp = MediaPlayer.create(this, resrcAudio);
			mp.setOnCompletionListener(this);	
		}
	}
	
	public void resetAudio(){
		// A stopped MediaPlayer must be prepared again before it can start, so it is released and a
		// new player is built afterwards.
		if(play == 1 || pause == 1){
			// The flags and stop button are reset only when a track was started; otherwise they
			// already hold these values.
			play = 0;
			pause = 0;
			mp.stop();
			
			buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
			buttonStop.setBackgroundResource(R.drawable.stop_off);
			buttonStop.setEnabled(false);
		}
		
		mp.release();
		initializeAudios();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing both flags means the next play press takes the play == 0 branch and starts the
		// track again.
		play = 0;
		pause = 0;
		buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
		buttonStop.setBackgroundResource(R.drawable.stop_off);
		buttonStop.setEnabled(false);
	}
	
	public void onButtonClick(View view){
		// Tags are parsed as integers, so every view routed here needs a numeric tag.
		Integer btnClick = Integer.parseInt(view.getTag().toString());
		
		if(btnClick != null){
			switch (btnClick) {
				case btnPlay:
					// The first press starts playback; later presses, while play is 1, toggle
					// pause on and off.
					if(play == 0 && mp != null){
						play = 1;
						mp.start();
						buttonPlay.setBackgroundResource(R.drawable.pause_btn_selector);
						buttonStop.setBackgroundResource(R.drawable.stop_btn_selector);
						
						if(buttonStop.isEnabled() == false){
							buttonStop.setEnabled(true);
						}
					
					} else{
						if(pause == 0){
							pause = 1;
							mp.pause();
							buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
						} else{
							pause = 0;
							mp.start();
							buttonPlay.setBackgroundResource(R.drawable.pause_btn_selector);
						}
					}
					
					break;
					
				case btnStop:
					resetAudio();
					break;
					
				case btnPrevious:
					// setHeader disables Previous at value 1, so a press normally moves the value
					// down to 1 at the lowest; the guard skips the refresh if the value reaches 0.
					value--;
					
					if(value > 0){
						setHeader();
						setImages();
						resetAudio();
	
						if(buttonNext.isEnabled() == false){
							buttonNext.setEnabled(true);
							buttonNext.setBackgroundResource(R.drawable.next_btn_selector);
						}
					}
					
					break;
					
				case btnNext:
					// Example: at 4, Next gives 5, setHeader shows Tasbeeh Taraweeh and disables
					// Next, the audio resets to taraweeh_dua, and Previous is re-enabled if it was
					// off.
					value++;
					
					if(value < 6){
						setHeader();
						setImages();
						resetAudio();
						
						if(buttonPrev.isEnabled() == false){
							buttonPrev.setEnabled(true);
							buttonPrev.setBackgroundResource(R.drawable.prev_btn_selector);
						}
					}
					
					break;
					
				default:
					break;
			}
		}
	}
	
	private static final String LOG_TAG = "Banner";
}
