package com.talrito.stock.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.IBaseState;
import com.talrito.stock.ui.ChangeStockDrawViews;
import com.talrito.stock.ui.IndexQuotationActivity_My;
import com.talrito.stock.ui.widget.IndexlineView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The index quote screen, opened as the index rows open it: a "stock" extra of type "0". */
@RunWith(RobolectricTestRunner.class)
public class IndexQuoteTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	static IndexQuotationActivity_My open(String code, String market, String name) {
		Stock index = new Stock();
		index.code = code;
		index.market = market;
		index.name = name;
		index.type = "0";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexQuotationActivity_My.class);
		intent.putExtra("stock", index);
		IndexQuotationActivity_My a = Robolectric.buildActivity(IndexQuotationActivity_My.class, intent).setup().get();
		Screen.settle(1500);
		return a;
	}

	/** Draws a view as the screen would and returns the texts it drew. */
	private static List<String> drawn(View v) {
		final List<String> texts = new ArrayList<String>();
		v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	@Test
	public void portraitShowsTheQuoteAndMinuteChart() {
		IndexQuotationActivity_My a = open("000001", "sh", "上证指数");
		List<String> texts = Screen.texts(a);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上证指数", "3035.87", "+14.37(+0.48%)", "今开：3018.20",
				"最高：3040.66", "最低：3010.12", "昨收：3021.50", "沪市上涨：3", "沪市下跌：2", "沪市平盘：1", "行情", "报盘", "高手")));
		View chart = ((LinearLayout) a.findViewById(R.id.ll_body)).getChildAt(0);
		assertTrue(chart instanceof ChangeStockDrawViews);
		List<String> labels = drawn(chart);
		assertTrue(labels.toString(), labels.contains("3021.50") && labels.contains("15:00"));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeDrawsEachPeriodWithItsButton() {
		IndexQuotationActivity_My a = open("399001", "sz", "深证成指");
		assertEquals("9356.72", ((TextView) a.findViewById(R.id.tv_newprice)).getText().toString());
		assertEquals("3", ((TextView) a.findViewById(R.id.rise)).getText().toString());
		IndexlineView minute = (IndexlineView) ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildAt(0);
		minute.surfaceCreated(minute.getHolder());
		List<String> d = StockChartsTest.touch(minute.state, 960 * 0.13541667f + 1);
		assertTrue(d.toString(), d.contains("最新价：9305.00") && d.contains("时间：9:30"));
		d = StockChartsTest.touch(period(a, R.id.bt_02), 829);
		assertTrue(d.toString(), d.contains("2025-06-09") && d.contains("最新价：9356.72"));
		d = StockChartsTest.touch(period(a, R.id.bt_03), 825);
		assertTrue(d.toString(), d.contains("日期：2025-06-13") && d.contains("开盘：9305.00") && d.contains("收盘：9356.72"));
		d = StockChartsTest.touch(period(a, R.id.bt_04), 825);
		assertTrue(d.toString(), d.contains("日期：2025-06-13") && d.contains("收盘：9356.72"));
		d = StockChartsTest.touch(period(a, R.id.bt_05), 825);
		assertTrue(d.toString(), d.contains("日期：2025-06-13") && d.contains("收盘：9356.72"));
		period(a, R.id.bt_01);
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildCount());
		assertFalse(a.findViewById(R.id.bt_01).isEnabled());
	}

	private static IBaseState period(IndexQuotationActivity_My a, int button) {
		a.findViewById(button).performClick();
		Screen.settle(1000);
		return ((IndexlineView) ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildAt(0)).state;
	}
}
