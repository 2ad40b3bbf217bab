package com.talrito.stock.stock;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.quote.StockQuoteTest;
import com.talrito.stock.ui.StockChangeQuotaionActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Opens the stock screen as the search list does, and its sections as a person taps them. */
final class StockScreens {

	private StockScreens() {
	}

	static StockChangeQuotaionActivity open(String code, String market, String name, String type) {
		return StockQuoteTest.open(code, market, name, type);
	}

	/** Taps one of the section tabs under the quote (简报, 新闻, 公告 by default). */
	static void tab(StockChangeQuotaionActivity a, int button) {
		a.findViewById(button).performClick();
		Screen.settle(1000);
	}

	/** Taps 更多, then the popup's entry with that label; returns the section's page once loaded. */
	static Activity more(StockChangeQuotaionActivity a, String label) throws Exception {
		a.findViewById(R.id.more_changestock).performClick();
		PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup buttons = (ViewGroup) more.getContentView();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			if (b.getText().toString().equals(label)) {
				b.performClick();
				Activity page = Screen.open(Screen.nextStarted());
				Screen.settle(1500);
				return page;
			}
		}
		throw new AssertionError("no " + label + " in the more popup");
	}
}
