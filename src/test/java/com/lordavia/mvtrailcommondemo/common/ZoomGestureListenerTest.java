/*
 * Feeds ZoomGestureListener synthetic touch events and reads the view's position and scale back. A
 * one-finger down, move and up drags the view by the finger's offset. Two fingers moving apart
 * scale it. A one-finger move right after the second finger lifts must not drag it. The event
 * helper advances a shared clock by 20 ms for each event, so the listener sees time pass in call
 * order.
 */
package com.lordavia.mvtrailcommondemo.common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZoomGestureListenerTest {
    /**
     * Starts from real uptime, then each event adds 20 ms.
     */
    private long time = SystemClock.uptimeMillis();

    /** An event with one pointer per pair of x, y. */
    private MotionEvent event(int action, float... xy) {
        // An odd count of values drops the last one, since the division rounds down.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        // After the coords come meta state 0, button state 0, x and y precision of 1, and device,
        // edge flags, source and flags all 0.
        return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesPinchScalesAndMoveRightAfterPinchIsIgnored() {
        View view = new View(RuntimeEnvironment.getApplication());
        ZoomGestureListener listener = new ZoomGestureListener(view.getContext(), view);
        listener.handleTouch(event(MotionEvent.ACTION_DOWN, 100, 100));
        listener.handleTouch(event(MotionEvent.ACTION_MOVE, 130, 150));
        listener.handleTouch(event(MotionEvent.ACTION_UP, 130, 150));
        // From 100,100 to 130,150 moves the view from 0,0 by 30 and 50.
        assertEquals(30f, view.getX(), 0f);
        assertEquals(50f, view.getY(), 0f);

        listener.handleTouch(event(MotionEvent.ACTION_DOWN, 100, 300));
        // The pointer index shifted into the action marks pointer 1 as the one going down.
        listener.handleTouch(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 500, 300));
        listener.handleTouch(event(MotionEvent.ACTION_MOVE, 50, 300, 550, 300));
        listener.handleTouch(event(MotionEvent.ACTION_MOVE, 0, 300, 600, 300));
        // The fingers' span grows from 400 to 500 to 600; the expected scale after these moves is
        // about 1.1 on both axes, within 0.01.
        assertEquals(1.1f, view.getScaleX(), 0.01f);
        assertEquals(1.1f, view.getScaleY(), 0.01f);
        listener.handleTouch(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300, 600, 300));
        listener.handleTouch(event(MotionEvent.ACTION_MOVE, 40, 340));
        // This move comes 20 ms after the pointer up, inside the 200 ms window, so x and y stay at
        // the drag's 30 and 50.
        assertEquals("no drag within 200 ms of a pinch", 30f, view.getX(), 0f);
        assertEquals(50f, view.getY(), 0f);
        assertTrue(view.getScaleX() > 1f);
    }
}
