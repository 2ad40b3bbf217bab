/*
 * Tests of the featured-data subscription switch reached from the account screen. switchFeature
 * taps the account row, opens the settings screen that tap started, checks the switch starts off,
 * taps it and confirms the 25-coin monthly fee dialog. Each test first binds a phone through
 * Wallets.withPhone, then reads the outcome from the next dialog or toast, from the switch's
 * background drawable, from the stored "feature" preference and from the account's coin total.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.FeatureSettingsActivity;
import com.talrito.stock.util.NSharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeatureTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** The account screen's 特色数据 row; the screen it opens, switch tapped and its fee confirmed. */
	private static FeatureSettingsActivity switchFeature() throws Exception {
		Wallets.account().findViewById(R.id.viptese).performClick();
		FeatureSettingsActivity feature = Screen.open(Screen.nextStarted());
		// The off drawable means the user is not subscribed yet.
		assertEquals(R.drawable.btn_off_2, Wallets.background(feature, R.id.vipbutton));
		feature.findViewById(R.id.vipbutton).performClick();
		assertEquals("服务资费：25枚雪球币/月", Wallets.dialogText());
		Wallets.tapOk();
		return feature;
	}

	@Test
	public void aNewUserIsRefusedFeaturedData() throws Exception {
		Wallets.withPhone("feature1", "13511130001");
		Activity feature = switchFeature();
		// A new user holds no coins, so confirming the fee leads to a low-balance dialog, and both
		// the switch and the preference stay off.
		assertTrue(Wallets.dialogText().contains("目前您余额不足"));
		assertEquals(R.drawable.btn_off_2, Wallets.background(feature, R.id.vipbutton));
		assertFalse(NSharedPreferences.getInstance(feature).get("feature", false));
	}

	@Test
	public void paidFeaturedDataOpensAndCloses() throws Exception {
		Wallets.withPhone("feature2", "13511130002");
		// 30 coins are credited; the 25-coin fee leaves the 5 checked below.
		StubServerRule.server().credit("feature2", "coins", "30", "充值", System.currentTimeMillis());
		Activity feature = switchFeature();
		assertTrue(ShadowToast.showedToast("特色数据服务开通成功"));
		assertEquals(R.drawable.btn_on_2, Wallets.background(feature, R.id.vipbutton));
		assertTrue(NSharedPreferences.getInstance(feature).get("feature", false));
		assertTrue(Screen.texts(Wallets.account()).contains("5枚"));

		// A second tap on the now-on switch asks to cancel, warning that this month is already
		// charged.
		feature.findViewById(R.id.vipbutton).performClick();
		assertEquals("特色数据服务本月已经扣费，您确定要取消吗?", Wallets.dialogText());
		Wallets.tapOk();
		assertTrue(ShadowToast.showedToast("特色数据服务已退订"));
		assertEquals(R.drawable.btn_off_2, Wallets.background(feature, R.id.vipbutton));
	}
}
