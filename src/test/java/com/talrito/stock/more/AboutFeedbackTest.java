/*
 * Tests of the about screen reached through the more tab, and of the feedback form it leads to.
 * The first test checks the version text, then submits feedback with the second radio button
 * chosen, polls for the toast and checks what the stub stored. The second test builds the form
 * directly and checks that blank input is refused without reaching the stub.
 */
package com.talrito.stock.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.AboutActivity;
import com.talrito.stock.ui.AboutFeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void aboutShowsTheVersionAndFeedbackReachesTheServer() throws Exception {
		MoreTab.open().findViewById(R.id.ll_about_our).performClick();
		AboutActivity about = Screen.open(Screen.nextStarted());
		List<String> texts = Screen.texts(about);
		assertTrue(texts.toString(), texts.contains("关于我们"));
		assertTrue(texts.contains("版本号：1.0"));

		about.findViewById(R.id.right).performClick();
		AboutFeedbackActivity feedback = Screen.open(Screen.nextStarted());
		EditText text = (EditText) feedback.findViewById(R.id.et_content);
		text.setText("分时图偶尔不刷新");
		feedback.findViewById(R.id.radiobutton2).performClick();
		// Clearing old toasts makes the loop below wait for this submit's toast, not an earlier
		// one.
		ShadowToast.reset();
		feedback.findViewById(R.id.bt_submit).performClick();
		// Polls up to 50 times at 100 ms each, stopping as soon as a toast shows.
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Screen.settle(100);
		}
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The content field is cleared after a successful submit.
		assertEquals("", text.getText().toString());
		List<String> stored = StubServerRule.server().feedback();
		// The newest stored entry joins the chosen type, 2 for radiobutton2, and the text with a
		// colon.
		assertEquals("2:分时图偶尔不刷新", stored.get(stored.size() - 1));
	}

	@Test
	public void blankFeedbackIsNotSent() throws Exception {
		int before = StubServerRule.server().feedback().size();
		AboutFeedbackActivity feedback = Robolectric.buildActivity(AboutFeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
		feedback.findViewById(R.id.bt_submit).performClick();
		Screen.settle(300);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// The stub's feedback count is unchanged, so nothing was sent.
		assertEquals(before, StubServerRule.server().feedback().size());
	}
}
