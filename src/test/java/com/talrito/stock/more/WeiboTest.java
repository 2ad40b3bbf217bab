/*
 * Shares from the more tab through the first item of a choice dialog. It checks that the Weibo
 * singleton recorded exactly one new update starting with the share text, and that a success toast
 * appeared. It then opens the share manager from its row and toggles the bind button twice. The
 * label must flip on each click.
 */
package com.talrito.stock.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.BindWeiboActivity;
import com.talrito.stock.ui.MoreActivity;
import com.weibo.net.Weibo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void shareBindsFirstThenTheShareManagerUnbinds() throws Exception {
		MoreActivity more = MoreTab.open();
		// The singleton keeps updates from earlier tests, so the count is taken first. The new
		// update is then found at index before.
		int before = Weibo.getInstance().getUpdates().size();
		more.findViewById(R.id.ll_introduce_firends).performClick();
		// The shadow of the latest dialog is used to click a list item, which the plain dialog
		// does not offer.
		ShadowAlertDialog choice = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		choice.clickOnItem(0);
		List<String> updates = Weibo.getInstance().getUpdates();
		assertEquals(before + 1, updates.size());
		assertTrue(updates.get(before).startsWith("我正在使用免费下载的“新锐财经”手机客户端"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		more.findViewById(R.id.ll_shared_manager).performClick();
		BindWeiboActivity bind = Screen.open(Screen.nextStarted());
		Button button = (Button) bind.findViewById(R.id.bind);
		// The share above left the account bound, so the manager starts by offering to unbind.
		assertEquals("解除绑定", button.getText().toString());
		button.performClick();
		assertEquals("绑定", button.getText().toString());
		// The second click binds again, and the bind-success toast confirms it.
		button.performClick();
		assertEquals("解除绑定", button.getText().toString());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
	}
}
