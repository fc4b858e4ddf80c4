/*
 * Builds one synthetic MotionEvent with a finger per x, y pair and hands it to the view's
 * dispatchTouchEvent; second() turns an action into its form for the finger at index 1.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import android.view.MotionEvent;
import android.view.View;

/** Finger touches sent to a view. */
final class Touches {

    /** One touch event with a finger at each x, y pair. */
    static void touch(View view, int action, float... xy) {
        // An odd count of values drops the last one: five values give two fingers.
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
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The second finger going down or up. */
    static int second(int action) {
        // Puts pointer index 1 into the action's index bits: ACTION_POINTER_DOWN (5) becomes 5 |
        // (1 << 8) = 261.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }
}
