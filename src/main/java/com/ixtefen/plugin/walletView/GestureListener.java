/*
 * Logs each gesture callback under the tag "ouou" with its distances or velocities, then returns
 * whatever GestureDetector.SimpleOnGestureListener returns. That superclass returns false for each
 * of these callbacks, so no gesture is reported as consumed.
 */
package com.ixtefen.plugin.walletView;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  public boolean onDoubleTap(MotionEvent e)
  {
    Log.i("ouou", "onDoubleTap");
    return super.onDoubleTap(e);
  }
  
  public boolean onDown(MotionEvent e)
  {
    Log.i("ouou", "onDown");
    // Because onDown returns false, a GestureDetector using this listener reports the initial down
    // event as not handled.
    return super.onDown(e);
  }
  
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    Log.i("ouou", "onFling:velocityX = " + velocityX + " velocityY" + velocityY);
    return super.onFling(e1, e2, velocityX, velocityY);
  }
  
  public void onLongPress(MotionEvent e)
  {
    Log.i("ouou", "onLongPress");
    super.onLongPress(e);
  }
  
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    Log.i("ouou", "onScroll:distanceX = " + distanceX + " distanceY = " + distanceY);
    return super.onScroll(e1, e2, distanceX, distanceY);
  }
  
  public boolean onSingleTapUp(MotionEvent e)
  {
    Log.i("ouou", "onSingleTapUp");
    return super.onSingleTapUp(e);
  }
}
