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

/**
 * Base of the home tab. Works like MenuActivity, and each instance keeps its own popup menu:
 * the tab activities live side by side in MainActivityGroup, so a popup shared by all of them
 * would show the menu of whichever tab was created last.
 */
public abstract class MenuHomeActivity extends NBaseActivity {
	private PopupWindow pop = null;

	/**
	 * Builds this activity's bottom menu from popView. Must run (normally in onCreate) before the
	 * menu key is pressed.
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
				// 返回false, PopupWindow自己处理touch, 点击外部区域可以dismiss
				return false;
			}
		});
		// While the popup has focus the menu key reaches popView, so it closes the popup here.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the popup, in portrait only and once getMenu has built it.
		if (keyCode == KeyEvent.KEYCODE_MENU && pop != null && Tools.isPortrait(this)) {
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
