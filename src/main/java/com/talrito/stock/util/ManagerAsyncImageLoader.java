/*
 * Loads images by URL, answering at once from a map of soft references and otherwise fetching on a
 * new thread. A fetched image is stored in the map first and then handed to the callback on the
 * main looper through a Handler, so the callback can touch views. The map is shared by the calling
 * thread and the download threads, so every access synchronizes on it.
 */
package com.talrito.stock.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步下载图片。已下载的图片以软引用缓存在本对象中，内存紧张时可被回收。
 */
public class ManagerAsyncImageLoader {

	private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 缓存中有该地址的图片时直接返回；否则返回 null，并在后台下载，
	 * 下载成功后在主线程回调 imageLoaded（下载失败不回调）。
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			// A soft reference whose image has been reclaimed counts as a miss, so that image is
			// downloaded again.
			if (softReference != null && softReference.get() != null) {
				return softReference.get();
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private static Drawable loadImageFromUrl(String imageUrl) {
		InputStream in = null;
		try {
			in = new URL(imageUrl).openStream();
			// Any exception, including a malformed URL, gives null, and the caller then skips both
			// the cache and the callback.
			return Drawable.createFromStream(in, "src");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 图片下载完成的回调
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
