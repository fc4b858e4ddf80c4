/*
 * Shows its picture with FIT_CENTER until the first touch. At that point it copies the fitted
 * matrix the view worked out and switches to MATRIX, so later gestures edit imageMatrix. As in the
 * sticker view, each gesture saves a copy at down, second-finger and lift events, and each move
 * rebuilds the matrix from that copy. It zooms and pans but never rotates.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_util;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker.GLASS_StickerView;

/**
 * Shows its picture fitted; two fingers zoom it and one finger pans it.
 */
public class GLASS_TouchImageView extends ImageView {

    /**
     * The matrix shown once the view is in MATRIX mode; it carries the zoom from one gesture to
     * the next.
     */
    public Matrix imageMatrix = new Matrix();
    public Matrix downMatrix = new Matrix();
    public float downX, downY, downDistance;
    public boolean twoFingers;

    public GLASS_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new picture starts fitted again.
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Going back to FIT_CENTER makes the next touch copy the new picture's fitted matrix.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Restarts the gesture from the present matrix, at the pointer that stays down or between two.
     */
    public void startGesture(MotionEvent event, int pointerIndex) {
        downMatrix.set(imageMatrix);
        // As in the sticker view, a lifting finger still counts during ACTION_POINTER_UP, so one
        // finger lifting from two leaves a one-finger pan.
        twoFingers = event.getPointerCount() > 1 && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP;
        downX = twoFingers ? (event.getX(0) + event.getX(1)) / 2 : event.getX(pointerIndex);
        downY = twoFingers ? (event.getY(0) + event.getY(1)) / 2 : event.getY(pointerIndex);
        // The spacing is only read with two fingers; a one-finger move never uses it.
        if (twoFingers) downDistance = GLASS_StickerView.distance(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once in MATRIX mode, imageMatrix is no longer copied from the view, so it keeps the
        // zoom.
        if (getScaleType() != ScaleType.MATRIX) {
            // Zooming starts from the fitted picture.
            imageMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                startGesture(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startGesture(event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                imageMatrix.set(downMatrix);
                if (twoFingers && event.getPointerCount() > 1) {
                    // Fingers 50 px apart that spread to 100 px give scale 2 about the start
                    // midpoint. A midpoint that stays the same adds no shift.
                    float scale = GLASS_StickerView.distance(event) / downDistance;
                    imageMatrix.postScale(scale, scale, downX, downY);
                    imageMatrix.postTranslate((event.getX(0) + event.getX(1)) / 2 - downX,
                            (event.getY(0) + event.getY(1)) / 2 - downY);
                } else {
                    imageMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                setImageMatrix(imageMatrix);
                break;
        }
        // Consumes every event, so the view gets the whole gesture.
        return true;
    }
}
