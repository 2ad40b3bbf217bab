/*
 * Opens one section of the more-views screen at a time with Screen.stockSection and checks it. The
 * sections covered are news and bulletins merged into one list, the trade-detail ticks, the F10
 * headers that fold their sections, the long-hu tab switch, and the consensus forecast. The
 * consensus test goes through the whole purchase in order before reopening the section: login,
 * mobile binding with the SMS code the server recorded, a coin credit, opening the feature, and a
 * permission sync.
 */
package com.talrito.stock.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.permission.NPermissionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** SQMoreViews' other sections: news, trade detail, F10 (folding sections), long-hu, the consensus forecast. */
@RunWith(RobolectricTestRunner.class)
public class MoreViewsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void newsAndBulletinsInOneList() {
		Activity a = Screen.stockSection("002415", "sz", "海康威视", "news");
		ListView list = (ListView) a.findViewById(R.id.lv_body);
		// Three rows means the news item and both bulletins are in one list.
		assertEquals(3, list.getAdapter().getCount());
		List<String> t = Screen.texts(a);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("新闻&公告", "海康威视公布股权激励方案", "海康威视2024年年度权益分派实施公告")));
	}

	@Test
	public void tradeDetailListsTheDaysTicks() {
		Activity a = Screen.stockSection("600000", "sh", "浦发银行", "detail");
		assertTrue(Screen.texts(a).contains("交易详情"));
		ListView ticks = (ListView) a.findViewById(R.id.listview);
		// Twenty ticks for the day; the first row is the 15:00:00 tick at 10.31.
		assertEquals(20, ticks.getAdapter().getCount());
		View first = ticks.getAdapter().getView(0, null, ticks);
		assertEquals("15:00:00", ((TextView) first.findViewById(R.id.tv_01)).getText().toString());
		assertEquals("10.31", ((TextView) first.findViewById(R.id.tv_02)).getText().toString());
	}

	@Test
	public void f10SectionsOpenOneAtATime() {
		Activity a = Screen.stockSection("600036", "sh", "招商银行", "f10");
		List<String> t = Screen.texts(a);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("F10信息", "银行、深圳本地、沪股通、MSCI中国", "2521985", "47477")));
		// Every section starts open; a header's tap closes its open section, the next opens it alone.
		a.findViewById(R.id.tv_03).performClick();
		// The first tap on header 03 hides its section at once, with no pause needed.
		assertEquals(View.GONE, a.findViewById(R.id.ll_03).getVisibility());
		a.findViewById(R.id.tv_03).performClick();
		Screen.settle(300);
		t = Screen.texts(a);
		// 47477 belongs to the reopened section, while 2521985 and 14.49% belong to sections that
		// are now closed.
		assertTrue(t.toString(), t.contains("47477") && !t.contains("2521985") && !t.contains("14.49%"));
	}

	@Test
	public void longHuDepartmentsThenListings() {
		Activity a = Screen.stockSection("600036", "sh", "招商银行", "longhu");
		assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("申万宏源西安东大街"));
		// tv_02 switches to the listings, which replace the departments on screen.
		a.findViewById(R.id.tv_02).performClick();
		Screen.settle(300);
		List<String> t = Screen.texts(a);
		assertTrue(t.toString(), t.contains("2020年05月28日") && !t.contains("申万宏源西安东大街"));
	}

	/** The consensus is featured data: refused until the user has bought it with coins. */
	@Test
	public void consensusOnlyWithFeaturedData() throws Exception {
		Activity a = Screen.stockSection("600036", "sh", "招商银行", "yizhiyuqi");
		// As a guest, the section shows the offer text instead of figures.
		assertTrue(Screen.texts(a).toString(), Screen.texts(a).toString().contains("一致预期数据第一时间"));

		Screen.login("sqconsensus", "pw");
		IPermissionService service = ServiceLocater.getService(IPermissionService.class);
		// The first call, with an empty code, makes the server send an SMS code; the second call
		// passes that code back and must return resultType 1.
		service.bindmobile("13511140001", "", "1");
		assertEquals(1, service.bindmobile("13511140001", StubServerRule.server().sms("13511140001"), "1").resultType);
		// Credits 30 coins so that openFeature has coins to pay with.
		StubServerRule.server().credit("sqconsensus", "coins", "30", "充值", System.currentTimeMillis());
		assertEquals(1, service.openFeature().resultType);
		// The sync and the pause after it let the client pick up the new feature before the
		// section is reopened.
		new NPermissionManager(1).synchronizePermission();
		Screen.settle(800);

		a = Screen.stockSection("600036", "sh", "招商银行", "yizhiyuqi");
		List<String> t = Screen.texts(a);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("2025E", "2026E", "6.0500", "4.31%", "5.54", "--")));
	}
}
