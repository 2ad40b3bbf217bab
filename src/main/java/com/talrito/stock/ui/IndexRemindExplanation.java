/*
 * Static help screen: it shows its layout and closes when the back button is tapped.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talrito.stock.R;

/**
 * 指数提醒说明, opened from IndexRemind; the text is in the layout.
 */
public class IndexRemindExplanation extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indexremindexplanation);
		// Back only finishes this screen and returns to whatever opened it.
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
