/*
 * hasPermission reports a yes-or-no answer, and getPermission acts through a supplied Activity.
 */
package com.talrito.stock.framwork;

import android.app.Activity;

public abstract interface IPermission {
	boolean hasPermission();

	void getPermission(Activity act);
}
