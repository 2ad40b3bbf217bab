package com.talrito.stock.framwork;

import android.content.Intent;

/**
 * Implementors carry out navigation described by the Intent passed to go.
 */
public abstract interface IContext {

	/**
	 * 跳转操作
	 * @param intent 要传递进去的intent
	 */
	abstract void go(Intent intent);
}
