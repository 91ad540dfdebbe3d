package com.ixtefen.plugin.walletView;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  public boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    Log.i("ouou", "onDoubleTap");
    return super.onDoubleTap(paramMotionEvent);
  }
  
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    Log.i("ouou", "onDown");
    return super.onDown(paramMotionEvent);
  }
  
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    Log.i("ouou", "onFling:velocityX = " + paramFloat1 + " velocityY" + paramFloat2);
    return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }
  
  public void onLongPress(MotionEvent paramMotionEvent)
  {
    Log.i("ouou", "onLongPress");
    super.onLongPress(paramMotionEvent);
  }
  
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    Log.i("ouou", "onScroll:distanceX = " + paramFloat1 + " distanceY = " + paramFloat2);
    return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }
  
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    Log.i("ouou", "onSingleTapUp");
    return super.onSingleTapUp(paramMotionEvent);
  }
}
