/*
 * Shows one of three Ashra duas, picked by the VALUE extra, with its Arabic image, English texts
 * and audio, and rotates an advert banner. The value field drives setHeader, setImages and
 * initializeAudios, which build resource names from ashraNoArray; the previous and next buttons
 * change value and rerun them. Playback state lives in play and pause. The banner loop starts in
 * onResume: a thread sleeps timerValue, then myHandler changes the banner and starts the next
 * thread, until onPause stops it.
 */
package com.fenlatec.ramadanduas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

public class AshraDuaDetailActivity extends Activity implements
		OnCompletionListener, Runnable {

	ImageView arabicImg, adImg;
	TextView txtEnglish1, txtEnglish2, txtHeader;
	AdView adview;
	Button buttonPlay, buttonStop, buttonPrev, buttonNext;
	MediaPlayer mp;
	Thread thread;

	/**
	 * adCount is the banner step advanced by each tick; timerValue is the delay in milliseconds
	 * before the next tick.
	 */
	int value, adCount = 1, timerValue = 3000;
	private static final String LOG_TAG = "Banner";
	Boolean setListener = false, checkAsian = false;
	public static final int btnPlay = 1, btnStop = 2, btnPrevious = 3,
			btnNext = 4;

	static final String headerText1 = "First Ashra Dua",
			headerText2 = "Second Ashra Dua", headerText3 = "Third Ashra Dua";

	/**
	 * play is 1 from start until stop or completion; pause is 1 while that playback is paused.
	 */
	int play = 0, pause = 0;

	/**
	 * Indexed by value - 1, so value must be 1, 2 or 3.
	 */
	String[] ashraNoArray = { "first", "second", "third" };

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

			// A new thread sleeps the timerValue set above, keeping the loop going.
			thread.interrupt();
			thread = new Thread(AshraDuaDetailActivity.this);
			thread.start();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dua_detail_activity);

		// Defaults to 0 when the extra is missing.
		value = getIntent().getIntExtra("VALUE", 0);

		buttonPlay = findViewById(R.id.btn_play);
		buttonStop = findViewById(R.id.btn_stop);
		buttonPrev = findViewById(R.id.btn_previous);
		buttonNext = findViewById(R.id.btn_next);

		arabicImg = findViewById(R.id.img_arabic);

		txtHeader = findViewById(R.id.txt_tabbar);
		txtEnglish1 = findViewById(R.id.txt_english1);
		txtEnglish2 = findViewById(R.id.txt_english2);

		setHeader();
		setImages();
		initializeAudios();

		adImg = findViewById(R.id.adimg);
		adview = findViewById(R.id.adView);
		// Hidden until an ad loads; the local banner image shows meanwhile.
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

					if (adview.getVisibility() == View.GONE) {
						adImg.setVisibility(View.GONE);
						adview.setVisibility(View.VISIBLE);
					}
				}
			});
	}

	/**
	 * Never re-enables previous or next; onButtonClick does that after moving.
	 */
	public void setHeader() {
		if (value == 1) {
			txtHeader.setText(headerText1);
		} else if (value == 2) {
			txtHeader.setText(headerText2);
		} else if (value == 3) {
			txtHeader.setText(headerText3);

		}

		// change button state
		if (value == 1) {
			buttonPrev.setEnabled(false);
			buttonPrev.setBackgroundResource(R.drawable.prev_off);
		}
		if (value == 3) {
			buttonNext.setEnabled(false);
			buttonNext.setBackgroundResource(R.drawable.next_off);
		}
		if (play == 0) {
			if (buttonStop.isEnabled()) {
				buttonStop.setEnabled(false);
			}
		}
	}

	public void setImages() {

		// Example: value 2 gives drawable/second_ashra_dua and second_ashra_dua_1; the image name
		// carries its type, so getIdentifier gets null as type.
		String uriImage = "drawable/" + ashraNoArray[value - 1] + "_ashra_dua";
		String uriEng1 = ashraNoArray[value - 1] + "_ashra_dua_1";
		String uriEng2 = ashraNoArray[value - 1] + "_ashra_dua_2";

		int imageResource = getResources().getIdentifier(uriImage, null,
				getPackageName());
		int resrcEng1 = getResources().getIdentifier(uriEng1, "string",
				getPackageName());
		int resrcEng2 = getResources().getIdentifier(uriEng2, "string",
				getPackageName());

		// getIdentifier returns 0 when no resource has that name.
		if (imageResource > 0) {
			arabicImg.setImageResource(imageResource);
		}

		if (resrcEng1 > 0) {
			txtEnglish1.setText(getResources().getString(resrcEng1));
		} else {
			// Blanked so the previous dua's text does not linger.
			txtEnglish1.setText("");
		}

		if (resrcEng2 > 0) {
			txtEnglish2.setText(getResources().getString(resrcEng2));
		} else {
			txtEnglish2.setText("");
		}
	}

	public void initializeAudios() {
		String uriAudio = ashraNoArray[value - 1] + "_ashra_dua";

		// A placeholder keeps mp non-null when no raw resource matches; create below returns a
		// player ready to start.
		mp = new MediaPlayer();

		int resrcAudio = getResources().getIdentifier(uriAudio, "raw",
				getPackageName());

		if (resrcAudio > 0) {
			mp.release();
			mp = MediaPlayer.create(AshraDuaDetailActivity.this, resrcAudio);
			mp.setOnCompletionListener(this);
		}
	}

	/**
	 * The player is rebuilt even when it was idle. A stopped MediaPlayer cannot start again
	 * without preparing, and create returns one that is ready. The old player is released first.
	 */
	public void resetAudio() {
		// Only a started or paused player is stopped and the buttons reset; the rebuild below runs
		// either way.
		if (play == 1 || pause == 1) {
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
		play = 0;
		pause = 0;
		buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
		buttonStop.setBackgroundResource(R.drawable.stop_off);
		buttonStop.setEnabled(false);
	}

	public void onButtonClick(View view) {
		Integer btnClick;

		btnClick = Integer.parseInt(view.getTag().toString());

		if (btnClick != null) {
			switch (btnClick) {
			case btnPlay:
				// Presses alternate: start (play 1), pause (pause 1), resume (pause 0), pause, and
				// so on until stop or completion resets both flags.
				if (play == 0 && mp != null) {
					play = 1;
					mp.start();
					buttonPlay
							.setBackgroundResource(R.drawable.pause_btn_selector);
					buttonStop.setBackgroundResource(R.drawable.stop_btn_selector);
					if (!buttonStop.isEnabled()) {
						buttonStop.setEnabled(true);
					}
				} else {

					if (pause == 0) {
						pause = 1;
						mp.pause();
						buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
					} else {
						pause = 0;
						mp.start();
						buttonPlay
								.setBackgroundResource(R.drawable.pause_btn_selector);

					}

				}

				break;

			case btnStop:
				resetAudio();
				break;

			case btnPrevious:

				value--;
				if (value > 0) {
					setHeader();
					setImages();
					// Runs after value changes, so initializeAudios loads the new dua's track.
					resetAudio();

					// Moving back from the third dua re-enables next, which setHeader had
					// disabled.
					if (!buttonNext.isEnabled()) {
						buttonNext.setEnabled(true);
						buttonNext
								.setBackgroundResource(R.drawable.next_btn_selector);
					}
				}

				break;

			case btnNext:
				value++;
				// Keeps the redraw within duas 1 to 3.
				if (value < 4) {
					setHeader();
					setImages();
					resetAudio();

					if (!buttonPrev.isEnabled()) {
						buttonPrev.setEnabled(true);
						buttonPrev
								.setBackgroundResource(R.drawable.prev_btn_selector);
					}
				}

				break;

			}
		}
	}

	@Override
	public void run() {
		try {
			Thread.sleep(timerValue);
			myHandler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickAdImage(View v) {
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

		// Read on every resume; the banner restarts at step 1, or at step 5 with q_banner when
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
		thread = new Thread(this);
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// only pause audio that is actually playing
		if (play == 1 && pause == 0) {
			pause = 1;
			mp.pause();
			buttonPlay.setBackgroundResource(R.drawable.play_btn_selector);
		}
		// Interrupting the sleep cancels the next tick and removeMessages drops one already
		// queued, so the banner stays still while paused.
		thread.interrupt();
		myHandler.removeMessages(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.stop();
		mp.release();
	}

	public boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		// True only when an active network is both connected and available.
		if (netInfo != null) {
			if (netInfo.isConnected() && netInfo.isAvailable())
				return true;
		}
		return false;
	}

	/**
	 * Unknown codes give an empty string; the result is only logged.
	 */
	private String getErrorReason(int errorCode) {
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
