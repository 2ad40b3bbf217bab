/*
 * Registers and logs in a user directly through Connector, then starts the message screen by its
 * own intent. It waits for the first page of 20 messages and checks that the newest ones come
 * first. It then selects the last row, which makes the list load one more message. Both waits poll
 * in 100 ms steps up to 50 times, about 5 seconds, and the assertion after each loop catches a
 * timeout.
 */
package com.talrito.stock.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MyMsgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyMsgTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void showsTheUsersMessagesNewestFirst() throws Exception {
		MoreTab.startApp();
		// The registration result is not checked here; the login assertion below fails if the
		// account was not created.
		Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"小明\",\"password\":\"xm2026\"}}"));
		assertTrue(Connector.getInstance().login("小明", "xm2026"));

		// Nothing in the app opens this screen: it is started by its intent.
		MyMsgActivity msgs = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		ListView list = (ListView) msgs.findViewById(R.id.lv_mymsg);
		// The loop stops once any rows arrive, or after 50 tries.
		for (int i = 0; i < 50 && list.getCount() == 0; i++) {
			Screen.settle(100);
		}
		// The extra settle gives the screen time after the first rows arrive, before the count and
		// texts are compared.
		Screen.settle(100);
		assertEquals(20, list.getCount());
		// The first 11 texts are the two header labels, then three messages of three texts each:
		// sender, time and body.
		assertEquals(Arrays.asList("返回", "我的消息",
				"系统消息", "2026-12-10 08:00", "你订阅的“公告提醒”已开通。",
				"股神老王", "2026-12-03 14:05", "你在“涨停板复盘”里的回答被采纳了。",
				"系统消息", "2026-12-01 09:30", "欢迎使用新锐财经客户端！"), Screen.texts(msgs).subList(0, 11));

		// Scrolled to its end, the list loads the next page (the oldest message) and hides 正在加载....
		list.setSelection(19);
		// The loop polls while the count stays at 20. It ends when the next page adds its row or
		// after 50 tries.
		for (int i = 0; i < 50 && list.getCount() == 20; i++) {
			Screen.settle(100);
		}
		assertEquals(21, list.getCount());
		assertFalse(Screen.texts(msgs).contains("正在加载..."));
	}
}
