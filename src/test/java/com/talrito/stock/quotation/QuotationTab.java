package com.talrito.stock.quotation;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.QuotationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The quotation tab as a person reaches it: the app's start, then the bottom bar's third tab. */
final class QuotationTab {

	static final List<String> INDEXES = Arrays.asList("上证指数", "深证成指", "沪深300", "创业板指", "中小板指");

	private QuotationTab() {
	}

	static QuotationActivity open() throws Exception {
		MainActivityGroup main = Screen.openMain();
		main.findViewById(R.id.layout3).performClick();
		Screen.settle(1000);
		return (QuotationActivity) main.getLocalActivityManager().getActivity("tab_quotation");
	}

	/** The texts that are among the given ones, in screen order. */
	static List<String> only(List<String> texts, List<String> wanted) {
		List<String> out = new ArrayList<String>();
		for (String t : texts) {
			if (wanted.contains(t)) {
				out.add(t);
			}
		}
		return out;
	}
}
