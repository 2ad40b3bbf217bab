package com.talrito.stock.framwork;

/**
 * 显示进度的接口类
 */
public abstract interface IProgress {
    /**
     * 显示ProgressDialog
     */
    abstract void showProgress();

    /**
     * 显示ProgressDialog
     * @param message 要显示的文字
     */
    abstract void showProgress(String message);

    /**
     * 隐藏ProgressDialog
     */
    abstract void dismissProgress();
    
    /**
     * 隐藏,只提示
     */
    abstract void hideProgress();
}
