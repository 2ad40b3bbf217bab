/*
 * Bridges a LoadImageAsynTaskCallback to AsyncTaskUtil: the constructor wraps the callback in the
 * getBeforeAfter hooks AsyncTaskUtil calls, and doInBackground adds only a connectivity check
 * before handing the URL to the superclass download.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrito.stock.util.AsyncTaskUtil;
import com.talrito.stock.util.Tools;

/**
 * 按地址下载一张图片（execute(url)）：开始前回调 beforeLoadImage，结束后在主线程回调
 * afterLoadImage，失败时传入 null。下载由 AsyncTaskUtil 完成。
 * 传入 context 时，无网络则不下载，直接以 null 结束。
 */
public class LoadImageAsynTask extends AsyncTaskUtil {

	/**
	 * Null when built with the one-argument constructor.
	 */
	private Context context;

	public LoadImageAsynTask(LoadImageAsynTaskCallback callback) {
		this(callback, null);
	}

	public LoadImageAsynTask(final LoadImageAsynTaskCallback callback, Context context) {
		super(new AsyncTaskUtil.getBeforeAfter() {
			@Override
			public void getBefore() {
				callback.beforeLoadImage();
			}

			@Override
			public void getAfter(Bitmap result) {
				callback.afterLoadImage(result);
			}
		});
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// With a null context the check is skipped and the download always starts.
		if (context != null && !Tools.hasNetwork(context)) {
			return null;
		}
		return super.doInBackground(params);
	}

	public interface LoadImageAsynTaskCallback {
		/** 下载开始前（主线程） */
		public void beforeLoadImage();

		/** 下载结束（主线程），失败时 bitmap 为 null */
		public void afterLoadImage(Bitmap bitmap);
	}
}
