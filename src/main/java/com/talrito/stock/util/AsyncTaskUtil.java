/*
 * Downloads one image from the URL passed to execute and decodes it into a Bitmap off the UI
 * thread. It calls the getBeforeAfter callback before the download starts, and again with the
 * result when it ends. The result is null when fetching or decoding fails.
 */
package com.talrito.stock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AsyncTaskUtil extends AsyncTask<String, Void, Bitmap> {

	public interface getBeforeAfter {
		public void getBefore();

		public void getAfter(Bitmap result);
	}

	private getBeforeAfter getBA;

	private int num;

	public AsyncTaskUtil(getBeforeAfter getBA) {
		this.getBA = getBA;
		num = 0;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String iconPath = params[0];
		Bitmap bitmap = null;
		try {
			URL url = new URL(iconPath);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				// Closing in finally releases the stream even when decoding throws.
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		getBA.getBefore();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		getBA.getAfter(result);
	}
}
