/*
 * Checks the reminder service through its repeating alarm. Each tick starts the service once; it
 * fetches new reminders from the server, stores them in the local remind table and posts a
 * notification with the unread count. A tick with nothing new stores and posts nothing, and a
 * later reminder adds to the count. A second test checks that the boot receiver schedules the
 * alarm again after it has been cancelled.
 */
package com.talrito.stock.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.db.RemindDAO;
import com.talrito.stock.service.BootBroadcastReceiver;
import com.talrito.stock.ui.MainActivityGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Finds the notification posted under the app_name id and joins its text with its number in
	 * brackets, so one string checks both. The result is null when no notification is posted.
	 */
	private static String notified() {
		Application app = RuntimeEnvironment.getApplication();
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(R.string.app_name);
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (" + n.number + ")";
	}

	/**
	 * Counts the local remind table's rows by loading them all into a list.
	 */
	private static int stored(MainActivityGroup main) {
		ArrayList<Remind> all = new ArrayList<Remind>();
		RemindDAO.getInstance(main).queryAll(all);
		return all.size();
	}

	@Test
	public void eachTickFetchesTheNewRemindersOnceAndNotifies() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		// The alarm repeats every 30 s; a tick with nobody logged in posts nothing.
		assertEquals(30 * 1000, Reminds.remindAlarm().interval);
		Reminds.tick();
		assertNull(notified());

		Reminds.registerAndLogin("rm_service");
		Reminds.addMyStock(main, "600036", "sh", "招商银行");
		IStockService service = ServiceLocater.getService(IStockService.class);
		// A 0.5% change (it rose 0.90%) and news (two articles name it).
		assertEquals(1, service.setRemind("600036", "sh", "1", 50, "0", 0, 0, 1).resultType);
		Reminds.tick();
		assertEquals("您有3条未读提醒 (3)", notified());
		assertEquals(3, stored(main));

		// After cancelling the notification, a second tick posts nothing and the table still holds
		// 3, so the same reminders are not fetched twice.
		main.getSystemService(NotificationManager.class).cancelAll();
		Reminds.tick();
		assertNull(notified());
		assertEquals(3, stored(main));

		// Below 34.00: it stands at 33.80.
		assertEquals(1, service.setRemind("600036", "sh", "1", 50, "-34000", 0, 0, 1).resultType);
		Reminds.tick();
		// The new price reminder adds one: 3 + 1 = 4, and both the text and the number show the
		// total unread count, not only the new reminder.
		assertEquals("您有4条未读提醒 (4)", notified());
		assertEquals(4, stored(main));
	}

	@Test
	public void bootSchedulesTheServiceAgain() throws Exception {
		Reminds.openMain();
		AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		// Cancelling with the alarm's own PendingIntent removes it, so the null check proves that
		// the receiver re-creates it.
		am.cancel(Reminds.remindAlarm().operation);
		assertNull(Reminds.remindAlarmOrNull());
		new BootBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(30 * 1000, Reminds.remindAlarm().interval);
	}
}
