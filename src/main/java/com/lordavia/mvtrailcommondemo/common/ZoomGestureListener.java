/*
 * Lets the user drag a view with one finger and pinch-zoom it with two. handleTouch must receive
 * every touch event. It first feeds the event to a ScaleGestureDetector, which calls onScale to
 * set the view's scale, and then moves the view by the change in raw coordinates since the
 * previous event. onScaleEnd records the time, and single-finger moves within 200 ms of it are
 * ignored, so the finger left on screen after a pinch does not jerk the view.
 */
package com.lordavia.mvtrailcommondemo.common;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ZoomGestureListener implements  ScaleGestureDetector.OnScaleGestureListener {
    private View targetView;
    private Context context;
    private ScaleGestureDetector scaleDetector;
    private float lastDistance;
    private int touchState=0;

    //保存上次屏幕触点的位置
    private int lastRawX=0;
    private int lastRawY=0;
    public ZoomGestureListener(Context c,View view){
        targetView=view;
        context=c;
        scaleDetector=new ScaleGestureDetector(context,this);
    }
    public boolean handleTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int eventRawX = (int) event.getRawX();
        int eventRawY = (int) event.getRawY();
        int action=event.getAction();
        int pointerCount=event.getPointerCount();

        switch (action&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState =1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount==1) {
                    Log.i("test","pointerCount"+pointerCount);
                    // 手指移动的时候更新View的位置(手指点中View位置可能不在View左上角部位)
                    if (System.currentTimeMillis()-lastScaleTime>ZoomGestureListener.DELAY_TIME) {
                        // Raw screen coordinates do not shift as the view moves; e.g. last 100,200
                        // and now 130,190 moves the view 30 right and 10 up.
                        int dx = eventRawX - lastRawX;
                        int dy = eventRawY - lastRawY;
                        int l = (int) targetView.getX();
                        int t = (int) targetView.getY();
                        l += dx;
                        t += dy;
                        targetView.setX(l);
                        targetView.setY(t);
                    }
                } else if(pointerCount==2) {
                    // Returning here skips the update of the stored point below, so during a
                    // two-finger move it stays where it was before the pinch.
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchState=-2;
                break;
            case MotionEvent.ACTION_UP:
                touchState=0;
                break;
            default:
                break;
        }
        // 记录当前触点位置便于下次移动时计算
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        return true;
    }
    private float calculateSpan( MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    static final float MAX_SCALE=1.6f;
    static final float SCALE_STEP=0.3f;
    float baseScale=1.0f;
    float currentScale;
    static final private int DELAY_TIME=200;
    /**
     * Starts at 0, so dragging works until the first pinch ends.
     */
    private long lastScaleTime;//上次捏合时间
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Because onScale returns false, the detector keeps accumulating and the previous span
        // stays the one from when the gesture began. Both branches therefore give 1.0 plus the
        // total span change divided by 1000: spreading from 200 to 500 px gives 1.3, and pinching
        // from 500 to 200 gives 0.7. baseScale never changes, so each new pinch starts again from
        // 1.0.
        float beforeSpan=scaleGestureDetector.getPreviousSpan();
        float afterSpan=scaleGestureDetector.getCurrentSpan();
        if(afterSpan<beforeSpan){
            currentScale=baseScale-(beforeSpan-afterSpan)/1000;
        }else{
            currentScale=baseScale+(afterSpan-beforeSpan)/1000;
        }
        targetView.setScaleX(currentScale);
        targetView.setScaleY(currentScale);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        lastScaleTime=System.currentTimeMillis();
    }
}
