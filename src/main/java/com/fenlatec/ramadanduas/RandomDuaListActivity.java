/*
 * Lists the duas as buttons whose numeric tags choose which one to open. onButtonClick parses the
 * tag and launches the detail screen with that number in the VALUE extra. Only tags 1 to 5 launch
 * anything; any other tag, including 6, falls to the default case and does nothing.
 */
package com.fenlatec.ramadanduas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class RandomDuaListActivity extends Activity {
	
	public static final int btnRandomDua1 = 1;
	public static final int btnRandomDua2 = 2;
	public static final int btnRandomDua3 = 3;
	public static final int btnRandomDua4 = 4;
	public static final int btnRandomDua5 = 5;
	public static final int btnRandomDua6 = 6;
	
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.random_dua_list_activity);
		
		// One Intent is reused for every launch; each putExtra overwrites VALUE before
		// startActivity.
		intent = new Intent(this, RandomDuaDetailActivity.class);
	}
	
	public void onButtonClick(View view){
		Integer btnClick = Integer.parseInt(view.getTag().toString());
		
		if(btnClick != null){
			switch (btnClick) {
				case btnRandomDua1:
					intent.putExtra("VALUE", 1);
					startActivity(intent);
					break;
					
				case btnRandomDua2:
					intent.putExtra("VALUE", 2);
					startActivity(intent);
					break;
					
				case btnRandomDua3:
					intent.putExtra("VALUE", 3);
					startActivity(intent);
					break;
					
				case btnRandomDua4:
					intent.putExtra("VALUE", 4);
					startActivity(intent);
					break;
					
				case btnRandomDua5:
					intent.putExtra("VALUE", 5);
					startActivity(intent);
					break;

				default:
					break;
			}
		}
	}
}
