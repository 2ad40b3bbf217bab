/*
 * Fetches a URL on a new thread into a fixed file name in the external storage root, then asks the
 * system to open that file as an Android package. A failed download is logged and nothing is
 * opened. start returns at once and reports no result to its caller.
 */
package com.talrito.stock.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 新版本安装包下载: downloads the apk on its own thread to the SD card, then hands it to the
 * system installer.
 */
public class ApkInstall {
	private Context context;

	public ApkInstall(Context context) {
		this.context = context;
	}

	public void start(final String downloadUrl) {
		new Thread() {
			@Override
			public void run() {
				File apk = new File(Environment.getExternalStorageDirectory(), "talrito_stock.apk");
				try {
					InputStream in = new URL(downloadUrl).openStream();
					try {
						OutputStream out = new FileOutputStream(apk);
						try {
							byte[] b = new byte[4096];
							// Copies in 4096-byte chunks. The nested finally blocks close the
							// output before the input, even when a read or write throws.
							for (int n; (n = in.read(b)) > 0;) {
								out.write(b, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
				} catch (IOException e) {
					Log.e("ApkInstall", "下载失败: " + downloadUrl, e);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// Starting an activity from a context that is not an activity needs a new task,
				// and the stored context may be the application.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}.start();
	}
}
