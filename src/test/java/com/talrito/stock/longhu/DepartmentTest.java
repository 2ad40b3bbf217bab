/*
 * Tests the broker department screen, opened directly with a department name in its intent. It
 * checks that department's listing rows and its star row. It follows one listing to a detail
 * screen with its top buyers and sellers. It also checks the message shown for a department with
 * no listings. The open helper builds the activity with that extra and waits for the stub server's
 * data before anything is asserted.
 */
package com.talrito.stock.longhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.ShangBangXingQingActivity;
import com.talrito.stock.ui.YouZiShiLiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static YouZiShiLiActivity open(String department) {
		Intent i = new Intent().putExtra("department", department);
		YouZiShiLiActivity screen = Robolectric.buildActivity(YouZiShiLiActivity.class, i).setup().get();
		// The listings load after the screen opens, so the helper waits before returning.
		Screen.settle(1500);
		return screen;
	}

	@Test
	public void departmentListingsAndOneListingsTopBuyersAndSellers() throws Exception {
		YouZiShiLiActivity screen = open("中信证券上海溧阳路");
		List<String> texts = Screen.texts(screen);
		ListView list = (ListView) screen.findViewById(R.id.lv_body);
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(5, ((LinearLayout) screen.findViewById(R.id.star)).getChildCount());
		// Screen texts come in layout order, so the cells beside the stock cell are its date
		// before it and its change after it.
		int row = texts.indexOf("宁德时代\n(300750)");
		assertEquals("2020-06-12", texts.get(row - 1));
		assertEquals("0.00%", texts.get(row + 1));

		// Row 6 is a different listing, dated 2020-06-08, from the one checked above, dated
		// 2020-06-12.
		list.performItemClick(null, 6, 6);
		Intent next = Screen.nextStarted();
		assertEquals(ShangBangXingQingActivity.class.getName(), next.getComponent().getClassName());
		ShangBangXingQingActivity details = Screen.open(next);
		Screen.settle(1500);
		texts = Screen.texts(details);
		assertTrue(texts.contains("宁德时代2020年06月08日上榜详情"));
		assertTrue(texts.contains("日涨幅偏离值达7%"));
		// In the buyers table, each department's name is the text just before its amount.
		assertEquals("中信证券上海溧阳路", texts.get(texts.indexOf("1.20亿") - 1));
		assertEquals("东方财富拉萨团结路", texts.get(texts.indexOf("500.00万") - 1));

		// This tab switches the detail screen to the sellers table, ll_03.
		details.findViewById(R.id.item3).performClick();
		texts = Screen.texts(details);
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_03).getVisibility());
		int seller = texts.indexOf("4000.00万");
		// In the sellers table, the name sits two texts before the amount.
		assertEquals("东方财富拉萨团结路", texts.get(seller - 2));
	}

	@Test
	public void departmentWithoutListingsSaysSo() {
		YouZiShiLiActivity screen = open("无此营业部");
		assertTrue(Screen.texts(screen).contains("对不起，该营业部没有上榜记录"));
	}
}
