/*
 * Sets the version the stub reports and checks how the app reacts, first at start and then on the
 * more tab. With 1.1 and a download URL, a reminder mark and an offer dialog appear. Accepting the
 * offer downloads the package from the stub and starts a view intent with the package archive
 * type; the downloaded file is opened as a zip to read its version line. With 1.0, nothing is
 * offered and the version row reports the app as current.
 */
package com.talrito.stock.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MoreActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@After
	public void latestIsThisVersion() throws Exception {
		// The stub is reached through a static accessor, so it is reset to 1.0 with no URL or
		// notes after each test. Otherwise the next test would see the newer version.
		StubServerRule.server().setClientVersion("1.0", null, null);
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// The download URL is built from the stub's own address, so the package is served by the
		// same stub.
		String url = StubServerRule.server().url() + "/download/talrito_stock.apk";
		StubServerRule.server().setClientVersion("1.1", url, "修复行情刷新");
		MainActivityGroup main = MoreTab.startApp(true);
		assertEquals(View.VISIBLE, main.findViewById(R.id.bt_remind_version).getVisibility());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		// The message is the version, a heading line and the notes, joined by newlines.
		assertEquals("版本：1.1\n更新内容：\n修复行情刷新",
				((TextView) offer.findViewById(android.R.id.message)).getText().toString());

		MoreActivity more = MoreTab.open(main);
		assertEquals(View.VISIBLE, more.findViewById(R.id.btn_version).getVisibility());
		// Once a newer version is known, the version button shows and the new-version text stays
		// gone.
		assertEquals(View.GONE, more.findViewById(R.id.tv_version_new).getVisibility());

		// Storage must read as mounted before the offer is accepted; the toast and the install
		// intent below are checked on that path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.settle(0);
		assertEquals("正在下载，请稍候...", ShadowToast.getTextOfLatestToast());
		Intent install = MoreTab.awaitStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Opens the file named by the intent's data path as a zip and reads the first line of its
		// version.txt entry.
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()));
				InputStream in = apk.getInputStream(apk.getEntry("version.txt"))) {
			assertEquals("versionName=1.1", new Scanner(in, "UTF-8").nextLine());
		}
	}

	@Test
	public void sameVersionOffersNothing() throws Exception {
		// The notes are given here and the version equals the app's own, yet no offer may follow.
		StubServerRule.server().setClientVersion("1.0", null, "无");
		MainActivityGroup main = MoreTab.startApp();
		assertEquals(View.GONE, main.findViewById(R.id.bt_remind_version).getVisibility());
		// No alert dialog was created at all, not merely one left unshown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MoreActivity more = MoreTab.open(main);
		more.findViewById(R.id.ll_version).performClick();
		assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
