/*
 * Walks the pool screen from the selections entry. The screen is empty before a day is chosen and
 * filled after one is picked. Its rows are then re-sorted by two header columns. The test then
 * opens the explanation page and a stock's quote screen. The quote screen's department rows lead
 * to the department screen, with the department's name in its intent.
 */
package com.talrito.stock.longhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.DataLongHuShuomingActivity;
import com.talrito.stock.ui.LonghuChangeActivity;
import com.talrito.stock.ui.RuXuanHangQingActivity;
import com.talrito.stock.ui.YouZiShiLiActivity;
import com.talrito.stock.ui.widget.ScrollListView_LongHu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LonghuSelectionTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void dayPoolWithExplanationAndASelectedStocksDepartments() throws Exception {
		Selections.open().findViewById(R.id.ll_longhu).performClick();
		LonghuChangeActivity screen = Screen.open(Screen.nextStarted());
		Screen.settle(1000);
		// The empty-state text shows until a date has been picked.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tvnull_longhu).getVisibility());

		DateWheel.pick(screen, 2020, 6, 8);
		Screen.settle(1500);
		List<String> texts = Screen.texts(screen);
		assertEquals(View.GONE, screen.findViewById(R.id.tvnull_longhu).getVisibility());
		int row = texts.indexOf("宁德时代");
		// Each stock's row is five texts in a row: name, code, number of departments, amount and
		// change; the failure message prints all five.
		assertEquals(texts.subList(row, row + 5).toString(), "(300750)", texts.get(row + 1));
		assertEquals("3家", texts.get(row + 2));
		assertEquals("2.60亿", texts.get(row + 3));
		assertEquals("+4.00%", texts.get(row + 4));
		assertTrue(texts.contains("-3.00%"));

		ScrollListView_LongHu table = (ScrollListView_LongHu) screen.findViewById(R.id.sc_longhuchange_sclist);
		// Two taps on the same header are made before anything is checked, and only the order
		// after the second tap is asserted: the second stock above the first.
		table.head_item5.performClick();
		Screen.settle(1500);
		table.head_item5.performClick();
		Screen.settle(1500);
		texts = Screen.texts(screen);
		assertTrue(texts.toString(), texts.indexOf("万科A") < texts.indexOf("宁德时代"));
		// Sorting by another column puts the first stock back above the second.
		table.head_item2.performClick();
		Screen.settle(1500);
		texts = Screen.texts(screen);
		assertTrue(texts.indexOf("宁德时代") < texts.indexOf("万科A"));

		table.rl_wenhao.performClick();
		Intent explain = Screen.nextStarted();
		assertEquals(DataLongHuShuomingActivity.class.getName(), explain.getComponent().getClassName());
		assertTrue(Screen.texts(Screen.open(explain)).contains("龙虎榜数据说明"));

		// Rows are clicked on the movable part of the split table, which opens the stock's quote
		// screen.
		table.listViewMovable.performItemClick(null, 0, 0);
		Intent next = Screen.nextStarted();
		assertEquals(RuXuanHangQingActivity.class.getName(), next.getComponent().getClassName());
		RuXuanHangQingActivity quote = Screen.open(next);
		Screen.settle(300);
		texts = Screen.texts(quote);
		assertTrue(texts.containsAll(Arrays.asList("宁德时代", "300750", "2020-06-08", "+4.00%")));
		// The rank cell "1" leads the first department row, followed by the name and the amount.
		int first = texts.indexOf("1");
		assertEquals("中信证券上海溧阳路", texts.get(first + 1));
		assertEquals("1.20亿", texts.get(first + 2));
		ListView departments = (ListView) quote.findViewById(R.id.ruxuan_listview);
		assertEquals(3, departments.getAdapter().getCount());
		departments.performItemClick(null, 0, 0);
		next = Screen.nextStarted();
		assertEquals(YouZiShiLiActivity.class.getName(), next.getComponent().getClassName());
		// The department goes in the "department" extra, the same key DepartmentTest uses to open
		// that screen.
		assertEquals("中信证券上海溧阳路", next.getStringExtra("department"));
	}
}
