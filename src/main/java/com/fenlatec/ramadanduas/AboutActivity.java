/*
 * Shows the static about screen without a title bar; requestWindowFeature runs before
 * setContentView, as Android requires.
 */
package com.fenlatec.ramadanduas;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
	}
}
