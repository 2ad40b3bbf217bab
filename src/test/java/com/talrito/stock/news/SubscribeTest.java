/*
 * Checks topic subscriptions: a settings screen of on/off buttons whose saved choice decides which
 * articles the subscription list shows, one date at a time. The first test logs in and opens the
 * empty list by intent, then pauses it and turns two topics on in settings. It saves through the
 * confirm dialog and resumes the list to see the articles, pages back two steps, and reopens
 * settings to find the saved choice. The second test saves without a login and expects the screen
 * to stay open with the change kept and Login started.
 */
package com.talrito.stock.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.Login;
import com.talrito.stock.ui.MySubscribe;
import com.talrito.stock.ui.MySubscribeSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Leaves the settings screen and answers the save question with OK. */
	private static void leaveAndSave(MySubscribeSettings settings) {
		settings.findViewById(R.id.left).performClick();
		// The back button raises the save question; the latest dialog is taken as that one and
		// checked by its message before OK is pressed.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否保存更改后设置？", Shadows.shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.settle(1000);
	}

	private static boolean on(MySubscribeSettings settings, int id) {
		// A button's state is read only from the drawable its background was created from:
		// btn_on_2 counts as on, anything else as off.
		return Shadows.shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.btn_on_2;
	}

	@Test
	public void subscribedTopicsBringTheirArticlesByDate() throws Exception {
		NewsApp.login("news_subscriber1");
		// Nothing in the app starts this screen; it is opened by its intent.
		ActivityController<MySubscribe> mine = Robolectric.buildActivity(MySubscribe.class, new Intent()).setup();
		Screen.settle(1000);
		ListView list = mine.get().getListView();
		assertEquals(View.VISIBLE, mine.get().getEmptyView().getVisibility());
		assertEquals(0, list.getChildCount());

		mine.get().findViewById(R.id.right).performClick();
		// The list is paused while settings is in front and resumed after it finishes; its rows
		// appear only after that resume.
		mine.pause();
		MySubscribeSettings settings = Screen.open(Screen.nextStarted());
		Screen.settle(500);
		settings.findViewById(R.id.bt_04).performClick();
		settings.findViewById(R.id.bt_06).performClick();
		assertTrue(on(settings, R.id.bt_06));
		assertFalse(on(settings, R.id.bt_05));
		leaveAndSave(settings);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());

		mine.resume();
		Screen.settle(1000);
		List<String> rows = NewsApp.rows(list);
		// Three articles of the two turned-on topics, in this order, for the date shown first.
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("公司新闻 招商银行发布零售业务新规划"));
		assertTrue(rows.get(1), rows.get(1).startsWith("宏观经济 五月经济数据公布"));
		assertTrue(rows.get(2), rows.get(2).startsWith("公司新闻 格力电器推出新一代空调产品"));
		assertEquals(View.GONE, mine.get().getEmptyView().getVisibility());

		// previous steps back one date: the first step lands on a date without articles, so the
		// empty view shows again, and the second on a date with two.
		mine.get().findViewById(R.id.previous).performClick();
		Screen.settle(1000);
		assertEquals(View.VISIBLE, mine.get().getEmptyView().getVisibility());
		mine.get().findViewById(R.id.previous).performClick();
		Screen.settle(1000);
		rows = NewsApp.rows(list);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("宏观经济 央行开展逆回购操作"));
		assertTrue(rows.get(1), rows.get(1).startsWith("公司新闻 五粮液召开股东大会"));

		// A new settings screen built from scratch still shows the saved choice, so the choice is
		// kept beyond the screen that made it.
		MySubscribeSettings again = Robolectric.buildActivity(MySubscribeSettings.class, new Intent()).setup().get();
		Screen.settle(500);
		assertTrue(on(again, R.id.bt_04) && on(again, R.id.bt_06));
		assertFalse(on(again, R.id.bt_05));
	}

	@Test
	public void savingWithoutLoginFailsAndAsksForTheLogin() throws Exception {
		MySubscribeSettings settings = Robolectric.buildActivity(MySubscribeSettings.class, new Intent()).setup().get();
		Screen.settle(500);
		settings.findViewById(R.id.bt_05).performClick();
		leaveAndSave(settings);
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
		assertTrue(on(settings, R.id.bt_05));
		assertEquals(Login.class.getName(), Screen.nextStarted().getComponent().getClassName());
	}
}
