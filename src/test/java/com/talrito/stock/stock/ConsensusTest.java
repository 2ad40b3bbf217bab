package com.talrito.stock.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 更多 → 研究: yesterday's consensus (EPS, growth, P/E of the forecast years) and the brokers' research. */
@RunWith(RobolectricTestRunner.class)
public class ConsensusTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void consensusYearsAndResearch() throws Exception {
		// Featured data: a guest gets no forecast years, a buyer of it does.
		Activity page = StockScreens.more(StockScreens.open("600036", "sh", "招商银行", "1"), "研究");
		assertTrue(Screen.texts(page).toString(), !Screen.texts(page).contains("2025E"));
		Screen.login("consensus1", "pw");
		StubServerRule.server().setFeature("consensus1", true);
		page = StockScreens.more(StockScreens.open("600036", "sh", "招商银行", "1"), "研究");
		List<String> t = Screen.texts(page);
		// Growth against the market's EPS (5.80) and P/E on yesterday's close (33.50); 2027 has no view.
		assertTrue(t.toString(), t.containsAll(Arrays.asList("2025E", "2026E", "2027E", "6.0500", "6.4200", "4.31%",
				"6.12%", "5.54", "5.22", "--")));
		// Its research tab: no broker reports for this stock.
		page.findViewById(R.id.tv_02).performClick();
		Screen.settle(1000);
		assertTrue(Screen.texts(page).toString(), Screen.texts(page).contains("暂无数据"));

		page = StockScreens.more(StockScreens.open("002415", "sz", "海康威视", "3"), "研究");
		page.findViewById(R.id.tv_02).performClick();
		Screen.settle(1000);
		t = Screen.texts(page);
		assertTrue(t.toString(), t.contains("海康威视深度报告：智能物联龙头的新周期") && !t.contains("2025E"));
	}
}
