/*
 * Links a Weibo account and posts through the Weibo SDK singleton, keeping the access token in the
 * app's preferences. Binding runs the SDK's authorize dialog. On completion the token is stored,
 * the bind screen is refreshed if it exists, and a pending post is sent. Sharing loads the stored
 * token into the singleton before each update.
 */
package com.talrito.stock.util;

import android.content.Context;
import android.os.Bundle;

import com.talrito.stock.ui.BindWeiboActivity;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

/**
 * 微博绑定与分享。绑定得到的 token 保存在 NSharedPreferences 的 "weibo_token" 中，
 * 有 token 即为已绑定。
 */
public class WeiboManager {

	private static final String KEY_TOKEN = "weibo_token";

	private Context context;
	private NSharedPreferences sp;

	public WeiboManager(Context context) {
		this.context = context;
		this.sp = NSharedPreferences.getInstance(context);
	}

	/** 是否已绑定微博 */
	public boolean isBind() {
		// An unset key and an empty token both read as not bound.
		return !"".equals(sp.get(KEY_TOKEN, ""));
	}

	/** 绑定微博 */
	public void bind() {
		bind(null, null);
	}

	/** 先绑定，绑定完成后分享 content（picPath 为图片路径，可为 null） */
	public void bindAndShare2weibo(String content, String picPath) {
		bind(content, picPath);
	}

	/** 解除绑定 */
	public void removeBind() {
		sp.remove(KEY_TOKEN);
		// Clears both the stored token and the one held by the SDK singleton.
		Weibo.getInstance().setAccessToken(null);
	}

	/** 用已绑定的账号分享 content（picPath 为图片路径，可为 null） */
	public void share2weibo(String content, String picPath) throws WeiboException {
		Weibo weibo = Weibo.getInstance();
		weibo.setAccessToken(new AccessToken(sp.get(KEY_TOKEN, "")));
		weibo.update(context, content, picPath);
		Tools.showToast(context, "分享成功");
	}

	/**
	 * 授权完成后保存 token，刷新绑定界面的状态；content 不为 null 时接着分享。
	 */
	private void bind(final String content, final String picPath) {
		Weibo.getInstance().authorize(context, new WeiboDialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// If the bundle has no access_token, putString gets null, which SharedPreferences
				// treats as removing the key, so isBind stays false.
				sp.update(KEY_TOKEN, values.getString("access_token"));
				Tools.showToast(context, "绑定成功");
				if (BindWeiboActivity.instance != null) {
					BindWeiboActivity.instance.setState();
				}
				// Only bindAndShare2weibo passes content. A failed share shows a toast here
				// instead of throwing out of the dialog callback.
				if (content != null) {
					try {
						share2weibo(content, picPath);
					} catch (WeiboException e) {
						Tools.showToast(context, "分享失败");
					}
				}
			}
		});
	}
}
