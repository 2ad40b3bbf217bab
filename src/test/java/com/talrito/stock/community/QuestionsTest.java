/*
 * Drives the question screens against the stub server in one flow. It pages the logged-in user's
 * own questions and closes that screen with Back. It then answers an open question from the
 * unanswered list and checks that the answer shows in the answered list and that the question
 * drops out of the unanswered one. Each later list depends on the answer posted earlier in the
 * same test, which the stub server rule holds.
 */
package com.talrito.stock.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.AnswerIt;
import com.talrito.stock.ui.Answered;
import com.talrito.stock.ui.MyQuestions;
import com.talrito.stock.ui.Unanswered;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void anAnswerIsStoredAndListedAsAnswered() throws Exception {
		// The community tab and the login come first, so the lists below load for this user.
		CommunityApp.tab();
		CommunityApp.login("周小舟");
		// Nothing in the app opens the question lists: they are started by their intents.
		MyQuestions mine = Robolectric.buildActivity(MyQuestions.class).setup().get();
		List<String> rows = CommunityApp.rows(CommunityApp.await((ListView) mine.findViewById(R.id.lv_mymsg), 2));
		assertTrue(rows.get(0), rows.get(0).startsWith("周小舟") && rows.get(0).endsWith("问：什么是红本金和蓝本金？"));
		assertTrue(rows.get(1), rows.get(1).contains("问：招商银行现在适合买入吗？ 股神老王")
				&& rows.get(1).endsWith("答：估值偏低，可以分批买入。"));
		// Scrolled to its end, the list loads the next page: her oldest question.
		ListView myList = (ListView) mine.findViewById(R.id.lv_mymsg);
		// Index 19 is the last row of a twenty-row first page; reaching it is what triggers the
		// next page, so a count of 21 means exactly one more row arrived.
		myList.setSelection(19);
		assertEquals(21, CommunityApp.await(myList, 21).getCount());
		// The loading footer must be gone once the page is in, not left under the new row.
		assertFalse(Screen.texts(mine).contains("正在加载..."));
		// Back closes the screen.
		mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back needs both the down and the up event, because the framework acts on a Back press
		// when its up event follows a tracked down event.
		mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(mine.isFinishing());

		Unanswered open = Robolectric.buildActivity(Unanswered.class).setup().get();
		ListView questions = CommunityApp.await((ListView) open.findViewById(R.id.lv_mymsg), 1);
		assertTrue(CommunityApp.rows(questions).get(0), CommunityApp.rows(questions).get(0)
				.startsWith("价值派老李") && CommunityApp.rows(questions).get(0).endsWith("问：新股申购有什么技巧？ 回答"));
		// The answer requests served so far are counted first, so the wait below can tell when the
		// new one arrives.
		int sent = StubServerRule.server().served("/rest/community/answerQuestion");
		questions.getChildAt(0).findViewById(R.id.btn_reply).performClick();
		AnswerIt answer = Screen.open(Screen.nextStarted());
		((EditText) answer.findViewById(R.id.et_content)).setText("按市值配售，顶格申购。");
		answer.findViewById(R.id.btn_over).performClick();
		// The screen stays open until the server has replied; it finishes only on success.
		assertFalse(answer.isFinishing());
		CommunityApp.awaitServed("/rest/community/answerQuestion", sent);
		// Settling lets the reply's UI work run, so the toast and the finish can be seen.
		Screen.settle(300);
		assertEquals("回答已成功提交", ShadowToast.getTextOfLatestToast());
		assertTrue(answer.isFinishing());

		Answered answered = Robolectric.buildActivity(Answered.class).setup().get();
		rows = CommunityApp.rows(CommunityApp.await((ListView) answered.findViewById(R.id.lv_mymsg), 1));
		// Exactly one answered question: the one just answered.
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("价值派老李") && rows.get(0).contains("问：新股申购有什么技巧？ 周小舟")
				&& rows.get(0).endsWith("答：按市值配售，顶格申购。"));
		// A fresh screen reloads the list, so the answered question is gone and the other open
		// question moves to the top.
		open = Robolectric.buildActivity(Unanswered.class).setup().get();
		rows = CommunityApp.rows(CommunityApp.await((ListView) open.findViewById(R.id.lv_mymsg), 1));
		assertTrue(rows.get(0), rows.get(0).endsWith("问：什么是红本金和蓝本金？ 回答"));
	}
}
