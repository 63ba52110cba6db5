/*
 * Shows the list of the three Ashra duas; each button opens AshraDuaDetailActivity with VALUE 1, 2
 * or 3, chosen by the button's tag.
 */
package com.fenlatec.ramadanduas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class AshraDuaListActivity extends Activity {

    /**
     * Tag values of the three list buttons.
     */
    public static final int btnFirstAshraDua = 1, btnSecondAshraDua = 2,btnThirdAshraDua = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ashra_dua_list_activity);

    }

    public void onButtonClick(View view) {
        Integer btnClick;

        // The tag holds 1, 2 or 3 as text; other integers match no case and do nothing, while
        // non-numbers make parseInt throw.
        btnClick = Integer.parseInt(view.getTag().toString());

        if (btnClick != null) {
            switch (btnClick) {
                case btnFirstAshraDua:
                    Intent ashraDuaDetailActivity = new Intent(
                            AshraDuaListActivity.this,
                            AshraDuaDetailActivity.class);
                    // VALUE picks which dua the detail screen shows; there it indexes a
                    // three-entry array as value - 1.
                    ashraDuaDetailActivity.putExtra("VALUE", 1);
                    startActivity(ashraDuaDetailActivity);

                    break;

                case btnSecondAshraDua:

                    ashraDuaDetailActivity = new Intent(
                            AshraDuaListActivity.this,
                            AshraDuaDetailActivity.class);
                    ashraDuaDetailActivity.putExtra("VALUE", 2);
                    startActivity(ashraDuaDetailActivity);

                    break;
                case btnThirdAshraDua:
                    ashraDuaDetailActivity = new Intent(
                            AshraDuaListActivity.this,
                            AshraDuaDetailActivity.class);
                    ashraDuaDetailActivity.putExtra("VALUE", 3);
                    startActivity(ashraDuaDetailActivity);

                    break;

            }
        }
    }
}
