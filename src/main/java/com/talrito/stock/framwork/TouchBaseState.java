/*
 * Empty hooks for touch handling and for drawing within given bounds, so a subclass overrides only
 * what it needs.
 */
package com.talrito.stock.framwork;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class TouchBaseState {
  
  /**
   *进行触摸事件
   */
  public void doTouch(MotionEvent event){
    
  }
  
  /**
   * 画图。
   */
  public void doDraw(Canvas canvas,float left,float right,float top,float botton,float stopX){
    
  }
}
