/*
 * Touch-only state contract, with no drawing method unlike IBaseState.
 */
package com.talrito.stock.framwork;

import android.view.MotionEvent;

public interface IBaseState2 {
	abstract void doTouch(MotionEvent event);
}
