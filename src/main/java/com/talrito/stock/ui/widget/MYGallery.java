package com.talrito.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery for full-width pictures: a fling moves exactly one picture, in its direction, instead
 * of sliding past several.
 */
@SuppressWarnings("deprecation")
public class MYGallery extends Gallery {

	public MYGallery(Context context) {
		super(context);
	}

	public MYGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling to the left (negative velocity) shows the next picture.
		int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		onKeyDown(keyCode, null);
		return true;
	}
}
