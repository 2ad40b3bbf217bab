/*
 * Static help screen that shows its layout, with a back button as the only control.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talrito.stock.R;

/**
 * 个股提醒说明, opened from StockRemind; the text is in the layout.
 */
public class StockRemindExplanation extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stockremindexplanation);
		// Tapping back finishes this screen and returns to the screen that opened it.
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
