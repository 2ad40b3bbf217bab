/*
 * Opens three settings screens directly and checks that their choices persist into a fresh
 * instance. The refresh screen moves from the first mode to the second, and the my stocks tab
 * still shows a quote. The stock page section list keeps a dragged order until the right button
 * restores the default. The panel list keeps a drag when done is tapped and drops an unsaved drag
 * when back is tapped. Each reopening builds a new activity, so what it shows comes from saved
 * state.
 */
package com.talrito.stock.mystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.GeGuSheZhiActivity;
import com.talrito.stock.ui.QuotationFreshSetting;
import com.talrito.stock.ui.StockQuotationSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuoteSettingsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Builds the activity through setup, then waits 200 ms so its list can lay out its rows.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		Screen.settle(200);
		return activity;
	}

	/**
	 * Reads the label text of each laid-out row in the standard list id. Rows not laid out are
	 * left out, so the caller takes only the first rows.
	 */
	private static List<String> rows(Activity screen, int label) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(label)).getText().toString());
		}
		return out;
	}

	@Test
	public void refreshModeIsSavedAndTheTabStillShowsQuotes() throws Exception {
		QuotationFreshSetting fresh = open(QuotationFreshSetting.class);
		assertTrue(((CheckBox) fresh.findViewById(R.id.cb_check1)).isChecked());
		// Tapping the second row must move the check off the first box.
		fresh.findViewById(R.id.rl_account_middle2).performClick();
		assertFalse(((CheckBox) fresh.findViewById(R.id.cb_check1)).isChecked());
		fresh.findViewById(R.id.bt_back).performClick();
		assertTrue(fresh.isFinishing());

		QuotationFreshSetting again = open(QuotationFreshSetting.class);
		assertTrue(((CheckBox) again.findViewById(R.id.cb_check2)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.cb_check1)).isChecked());
		// Manual mode: the tab refreshes once when shown.
		List<String> texts = Screen.texts(Tabs.myStocks(Tabs.openMain()));
		// The price is the text right after the index's bracketed code.
		assertEquals("3035.87", texts.get(texts.indexOf("(000001)") + 1));
	}

	@Test
	public void stockPageSectionsKeepTheDraggedOrderUntilRestored() throws Exception {
		StockQuotationSettings settings = open(StockQuotationSettings.class);
		assertEquals(Arrays.asList("提醒记录", "新闻&公告", "社区动向", "收录到按钮中"), rows(settings, R.id.img).subList(0, 4));
		// Dragging row 0 onto row 2 turns the order A, B, C into B, C, A, as the reopened screen
		// shows.
		Tabs.drag((ListView) settings.findViewById(android.R.id.list), 0, 2);
		settings.findViewById(R.id.left).performClick();
		assertTrue(settings.isFinishing());

		StockQuotationSettings again = open(StockQuotationSettings.class);
		assertEquals(Arrays.asList("新闻&公告", "社区动向", "提醒记录", "收录到按钮中"), rows(again, R.id.img).subList(0, 4));
		// The right button restores the default order in the open screen.
		again.findViewById(R.id.right).performClick();
		Screen.settle(200);
		assertEquals(Arrays.asList("提醒记录", "新闻&公告", "社区动向", "收录到按钮中"), rows(again, R.id.img).subList(0, 4));
	}

	@Test
	public void panelOrderIsSavedByDoneAndUndoneByBack() throws Exception {
		GeGuSheZhiActivity panel = open(GeGuSheZhiActivity.class);
		Tabs.drag(panel.getListView(), 0, 2);
		panel.findViewById(R.id.gegushezhi_sure).performClick();
		assertTrue(panel.isFinishing());

		GeGuSheZhiActivity again = open(GeGuSheZhiActivity.class);
		// This is the order after dragging the first entry onto the third one.
		List<String> saved = Arrays.asList("新闻", "公告", "简报", "研究", "龙虎", "F10");
		assertEquals(saved, rows(again, R.id.gegushezhi_name));
		// Dragging the last entry to the top changes only the live list.
		Tabs.drag(again.getListView(), 5, 0);
		Screen.settle(200);
		assertEquals("F10", rows(again, R.id.gegushezhi_name).get(0));
		again.findViewById(R.id.gegushezhi_back).performClick();
		// After back, a new instance still shows the order saved by done.
		assertEquals(saved, rows(open(GeGuSheZhiActivity.class), R.id.gegushezhi_name));
	}
}
