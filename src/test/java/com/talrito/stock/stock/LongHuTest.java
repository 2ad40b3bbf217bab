/*
 * Opens the 龙虎 page through the more popup. It checks the departments list, taps its first row,
 * and expects an intent for the department page that carries the department name. It then switches
 * to the second tab, checks the listing, taps it, and expects an intent that carries the
 * serialized listing record with its id.
 */
package com.talrito.stock.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.ui.ShangBangXingQingActivity;
import com.talrito.stock.ui.YouZiShiLiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 更多 → 龙虎: the stock's pool departments and its listings; rows open their pages. */
@RunWith(RobolectricTestRunner.class)
public class LongHuTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void departmentsAndListingsOpenTheirPages() throws Exception {
		// more returns only after settling, so the page's loaded texts can be read right away.
		Activity page = StockScreens.more(StockScreens.open("600036", "sh", "招商银行", "1"), "龙虎");
		List<String> t = Screen.texts(page);
		assertTrue(t.toString(), t.contains("申万宏源西安东大街") && t.contains("2020-05"));
		ListView departments = (ListView) page.findViewById(R.id.lv_body);
		// Simulates a tap on the first department row, passing no view.
		departments.performItemClick(null, 0, 0);
		Intent dept = Screen.nextStarted();
		assertEquals(YouZiShiLiActivity.class.getName(), dept.getComponent().getClassName());
		assertEquals("申万宏源西安东大街", dept.getStringExtra("department"));

		page.findViewById(R.id.tv_02).performClick();
		// The pause lets the listings load after the tab switch, before the texts are read.
		Screen.settle(1000);
		t = Screen.texts(page);
		assertTrue(t.toString(), t.contains("2020年05月28日") && t.contains("日涨幅偏离值达7%"));
		ListView listings = (ListView) page.findViewById(R.id.lv_body2);
		listings.performItemClick(null, 0, 0);
		Intent listing = Screen.nextStarted();
		assertEquals(ShangBangXingQingActivity.class.getName(), listing.getComponent().getClassName());
		// The listing record travels as a Serializable extra under the key "youzishili".
		assertEquals("2020052801", ((LongHuJiLu) listing.getSerializableExtra("youzishili")).id);
	}
}
