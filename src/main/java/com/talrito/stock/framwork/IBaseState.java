/*
 * Chart state contract: doDraw paints onto a canvas, and doTouch handles touch events.
 */
package com.talrito.stock.framwork;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IBaseState {
	abstract void doDraw(Canvas canvas);

	abstract void doTouch(MotionEvent event);
}
