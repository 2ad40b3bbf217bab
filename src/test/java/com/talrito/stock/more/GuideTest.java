/*
 * Tests the beginner guide reopened from the more tab: its gallery holds five pages, a tap on
 * index 3 leaves it open, and a tap on index 4, the last page, finishes the activity.
 */
package com.talrito.stock.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Gallery;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.XinShouGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void guideOpensAgainAndItsLastPageClosesIt() throws Exception {
		MoreTab.open().findViewById(R.id.item_xinshou).performClick();
		XinShouGuideActivity guide = Screen.open(Screen.nextStarted());
		Gallery pages = (Gallery) guide.findViewById(R.id.shownew);
		assertEquals(5, pages.getCount());
		// No view is passed; the position and id given are both the page index.
		pages.performItemClick(null, 3, 3);
		assertFalse(guide.isFinishing());
		pages.performItemClick(null, 4, 4);
		assertTrue(guide.isFinishing());
	}
}
