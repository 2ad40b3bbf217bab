/*
 * Opens the more tab against the stub server and checks its labels and the two buttons it keeps
 * hidden. It then clicks six rows in turn and checks the class of the screen each one starts. The
 * rows and screens arrays are paired by index, so they must keep the same length and order. Each
 * click is compared with the next started intent.
 */
package com.talrito.stock.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.AboutActivity;
import com.talrito.stock.ui.BindWeiboActivity;
import com.talrito.stock.ui.CollectionActivity;
import com.talrito.stock.ui.Login;
import com.talrito.stock.ui.MoreActivity;
import com.talrito.stock.ui.QuotationFreshSetting;
import com.talrito.stock.ui.XinShouGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void showsStateAndOpensItsLinks() throws Exception {
		MoreActivity more = MoreTab.open();
		List<String> texts = Screen.texts(more);
		// This first check passes the whole text list as its failure message, so a missing label
		// shows what the screen held instead.
		assertTrue(texts.toString(), texts.contains("用户登录"));
		assertTrue(texts.contains("1.0"));
		assertTrue(texts.contains("已是最新版本"));
		assertTrue(texts.contains("实时刷新"));
		// No user is logged in and the stub reports this version as current, so the exit-login and
		// version buttons both stay gone.
		assertEquals(View.GONE, more.findViewById(R.id.btn_exit_login).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.btn_version).getVisibility());

		int[] rows = {R.id.ll_user_login, R.id.ll_mycollect, R.id.item_hangqing, R.id.item_xinshou,
				R.id.ll_about_our, R.id.ll_shared_manager};
		Class<?>[] screens = {Login.class, CollectionActivity.class, QuotationFreshSetting.class,
				XinShouGuideActivity.class, AboutActivity.class, BindWeiboActivity.class};
		// Row i must start screens[i]. Adding a row without its screen, or the reverse, would
		// shift every later pair.
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), Screen.nextStarted().getComponent().getClassName());
		}
	}
}
