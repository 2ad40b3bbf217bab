/*
 * Shared base that builds a bottom popup menu and lets the hardware menu key toggle it in
 * portrait. getMenu creates the popup from a caller-supplied view and stores it in pop. onKeyDown
 * shows it anchored to the layout's R.id.rl view or dismisses it, and passes every key on to
 * NBaseActivity.
 */
package com.talrito.stock.framwork;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.talrito.stock.R;
import com.talrito.stock.util.Tools;

public class MenuActivity extends NBaseActivity {
	/**
	 * Each MenuActivity keeps its own popup, which getMenu builds. getMenu
	 * must run before the menu key is pressed in portrait, since onKeyDown uses pop without a null
	 * check.
	 */
	private PopupWindow pop = null;

	/**
	 * Builds a new popup on each call and stores it in pop, replacing any earlier one. Outside
	 * touches and a menu key press on popView dismiss it.
	 */
	public PopupWindow getMenu(Context mContext, View popView) {
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop.setAnimationStyle(R.style.pop_anim_style);
		pop.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.transparent));
		pop.setFocusable(true);// menu菜单获得焦点 如果没有获得焦点menu菜单中的控件事件无法响应
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		popView.setFocusableInTouchMode(true);// 如果popView不设置可触摸，popwindow中的控件无法触发事件
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop.dismiss();
				}
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_MENU)) {
					pop.dismiss();
					return true;
				}
				return false;
			}
		});
		return pop;
	}

	/**
	 * Does nothing here; subclasses override it to handle their clicks.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * The menu key is ignored here in landscape. The result comes from the superclass in both
	 * orientations, so the key is not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Tools.isPortrait(this)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAtLocation((View) findViewById(R.id.rl), Gravity.BOTTOM,
							0, 0);
				}

				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
