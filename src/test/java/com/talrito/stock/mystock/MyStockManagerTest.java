/*
 * Drives the manager screen that the my stocks tab's manage button starts. Three cases are
 * covered: dragging and deleting rows, cancelling all reminders and deleting while logged in, and
 * cancelling with no server reachable. Rows are found among laid-out children only, which is why
 * the class asks for a tall screen. Every confirm clicks the latest dialog's positive button and
 * waits 800 ms. Server effects are read back through IStockService in the same process.
 */
package com.talrito.stock.mystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MyStockManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tall screen, so that every row of the list is laid out. */
@Config(qualifiers = "h720dp")
@RunWith(RobolectricTestRunner.class)
public class MyStockManagerTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Taps manage, opens the started intent and waits for the manager's list to fill.
	 */
	private static MyStockManager openManager(Activity my) throws Exception {
		my.findViewById(R.id.bt_manage).performClick();
		MyStockManager manager = Screen.open(Screen.nextStarted());
		Screen.settle(500);
		return manager;
	}

	/**
	 * Returns the first laid-out row whose name text starts with the given name. The match uses a
	 * prefix because the text can hold the code after a newline, as "沪深300\n(000300)" does.
	 */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.stockname)).getText().toString().startsWith(name)) {
				return list.getChildAt(i);
			}
		}
		// A row not found among laid-out children fails the test instead of returning null.
		throw new AssertionError("no row " + name);
	}

	/**
	 * Assumes a confirm dialog is the latest alert; with none, getLatestAlertDialog yields nothing
	 * to click.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.settle(800);
	}

	@Test
	public void dragAndDeleteAreKeptWhenLeaving() throws Exception {
		MainActivityGroup main = Tabs.openMain();
		Activity my = Tabs.myStocks(main);
		my.findViewById(R.id.bt_manage).performClick();
		Intent manage = Screen.nextStarted();
		MyStockManager manager = Screen.open(manage);
		Screen.settle(300);
		ListView list = manager.getListView();
		// Drags row 0 onto row 2, which moves the first index behind the next two.
		Tabs.drag(list, 0, 2);
		Screen.settle(300);
		row(list, "沪深300").findViewById(R.id.bt_delete).performClick();
		confirm();
		assertTrue(Screen.texts(manager).contains("深证成指\n(399001)"));
		assertTrue(!Screen.texts(manager).contains("沪深300\n(000300)"));

		manager.findViewById(R.id.bt_back).performClick();
		assertTrue(manager.isFinishing());
		// Hands the tab the manager's result, code 90, as the finished manager's result would
		// return to it.
		shadowOf(my).receiveResult(manage, 90, null);
		Screen.settle(300);
		List<String> texts = Screen.texts(my), names = new ArrayList<String>();
		// A bracketed code follows each name, so every text starting with "(" marks the name just
		// before it. Starting at 1 keeps i - 1 in range.
		for (int i = 1; i < texts.size(); i++) {
			if (texts.get(i).startsWith("(")) {
				names.add(texts.get(i - 1));
			}
		}
		// The order checks the drag and the deletion together: the deleted index is absent and the
		// rest keep the dragged order.
		assertEquals(Arrays.asList("深证成指", "上证指数", "创业板指", "中小板指"), names);
	}

	@Test
	public void loggedInDeleteAndCancelRemindsReachTheServer() throws Exception {
		MainActivityGroup main = Tabs.openMain();
		Accounts.registerAndLogin("ms_mgr");
		Accounts.addMyStock(main, "600036", "sh", "招商银行");
		IStockService service = ServiceLocater.getService(IStockService.class);
		// Sets a reminder on the server for the added stock, so that cancelling has something to
		// remove.
		assertEquals(1, service.setRemind("600036", "sh", "1", 150, "+35000", 0, 0, 0).resultType);

		MyStockManager manager = openManager(Tabs.myStocks(main));
		ListView list = manager.getListView();
		Button remind = (Button) row(list, "招商银行").findViewById(R.id.bt_remind);
		// With a reminder set, the row's button reads "行情"; after cancelling it must read "关闭".
		assertEquals("行情", remind.getText().toString());
		manager.findViewById(R.id.bt_repeal_all).performClick();
		confirm();
		assertEquals("取消提醒成功", ShadowToast.getTextOfLatestToast());
		assertEquals("关闭", ((Button) row(list, "招商银行").findViewById(R.id.bt_remind)).getText().toString());
		// After cancelling, the first stored setting's change is 0, compared with a delta of 0.
		assertEquals(0, service.getMyStockAndRemindSettings().get(0).change, 0);

		row(list, "招商银行").findViewById(R.id.bt_delete).performClick();
		confirm();
		assertTrue(service.getMyStockAndRemindSettings().isEmpty());
		// Deleting the last stock must not log the user out.
		assertTrue(Connector.getInstance().islogin());
	}

	@Test
	public void cancelRemindsFailsWithoutServer() throws Exception {
		MainActivityGroup main = Tabs.openMain();
		Accounts.registerAndLogin("ms_fail");
		MyStockManager manager = openManager(Tabs.myStocks(main));
		// Points the server URL at port 1 on the local host, where the cancel request cannot
		// connect, so the failure toast is shown.
		com.talrito.stock.util.Config.SERVER_URL = "http://127.0.0.1:1";
		manager.findViewById(R.id.bt_repeal_all).performClick();
		confirm();
		assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
	}
}
