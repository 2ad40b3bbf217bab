/*
 * Drives the app's launch under Robolectric with the stub server running: Logo is started as the
 * launcher would start it, and its first-run guide Gallery is tapped. The tests check three
 * things: only the guide's fifth item starts MainActivityGroup, the guide is not shown on a later
 * launch, and a later launch shows Logo, starts the main tabs after a delay and finishes itself.
 */
package com.talrito.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Gallery;

import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.MainActivityGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static Logo launch() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(Logo.class, launch).setup().get();
	}

	@Test
	public void guideLastPageOpensMainTabsAndIsNotShownAgain() throws Exception {
		Logo first = launch();
		Gallery guide = (Gallery) first.findViewById(R.id.shownew);
		assertNotNull(guide);
		// Tapping position 3 starts nothing; only position 4 moves on.
		guide.performItemClick(null, 3, 3);
		assertNull(Screen.nextStarted());
		guide.performItemClick(null, 4, 4);
		Intent next = Screen.nextStarted();
		assertEquals(MainActivityGroup.class.getName(), next.getComponent().getClassName());
		MainActivityGroup main = Screen.open(next);
		Screen.settle(1500);
		assertTrue(Screen.texts(main).contains("上证指数"));

		Logo second = launch();
		// The guide's view is absent on the second launch, which shows that passing the guide was
		// recorded between launches.
		assertNull(second.findViewById(R.id.shownew));
	}

	@Test
	public void secondLaunchShowsLogoThenMainTabs() throws Exception {
		Gallery guide = (Gallery) launch().findViewById(R.id.shownew);
		guide.performItemClick(null, 4, 4);
		Screen.nextStarted();

		Logo logo = launch();
		assertNull(logo.findViewById(R.id.shownew));
		// Nothing starts at once. The main tabs are started only after the main looper has run for
		// 2500 ms.
		assertNull(Screen.nextStarted());
		Screen.settle(2500);
		Intent next = Screen.nextStarted();
		assertEquals(MainActivityGroup.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
		assertTrue(Screen.texts(Screen.open(next)).contains("首页"));
	}
}
