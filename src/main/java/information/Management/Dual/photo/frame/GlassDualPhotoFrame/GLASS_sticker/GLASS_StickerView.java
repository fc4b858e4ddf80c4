/*
 * Keeps a list of stickers, drawn in list order, and one current sticker with the two icons drawn
 * at its mapped corners. A touch first asks whether it lands on an icon of the current sticker. If
 * it does, that icon gets the down, move and up events. Otherwise the topmost sticker under the
 * finger becomes current and the gesture changes its matrix. Each gesture saves the sticker's
 * matrix and the finger position at its start (startGesture), and every move rebuilds the matrix
 * from that copy. Icon positions are worked out again from the current sticker before each draw
 * and each hit test.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.util.ArrayList;

import unnamed.DelegatingStickerDrawable;
import unnamed.StickerDeleteTouchListener;
import unnamed.StickerDrawable;
import unnamed.StickerTouchAdapter;

/**
 * Draws the stickers and, around the current one, its delete and flip icons. One finger drags a
 * sticker; two fingers scale and turn it.
 */
public class GLASS_StickerView extends View {

    /**
     * Actions for applyAction; the flip icon's delegate returns FLIP_HORIZONTALLY from
     * getActionType.
     */
    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;
    /**
     * An icon's tag is the index of the sticker corner it sits on, as in StickerDrawable.getCorners.
     */
    public static final int ICON_LEFT_TOP = 0;
    /**
     * Corner index 3 makes placeIcons read corners[6] and corners[7], the mapped right-bottom
     * point; tag 0 reads corners[0] and corners[1].
     */
    public static final int ICON_RIGHT_BOTTOM = 3;

    /**
     * List order is drawing order, so the last sticker added is on top, and findSticker scans from
     * the end for the same reason.
     */
    public ArrayList<StickerDrawable> stickers = new ArrayList<>();
    public ArrayList<DelegatingStickerDrawable> icons = new ArrayList<>();
    /**
     * Null when nothing is selected; then no icons are drawn or hit, and ACTION_MOVE changes
     * nothing.
     */
    public StickerDrawable currentSticker;
    /**
     * Set only when a gesture began on an icon; while it is non-null, moves and the up event go to
     * the icon and the sticker matrix is left alone. It is cleared on ACTION_UP.
     */
    public DelegatingStickerDrawable currentIcon;

    /**
     * Baseline of the running gesture: the sticker matrix at its start, the anchor point (one
     * finger, or the midpoint of two), and for two fingers their spacing and angle.
     */
    public Matrix downMatrix = new Matrix();
    public float downX, downY, downDistance, downAngle;
    /**
     * True only when the gesture last restarted with two or more pointers down and none of them
     * lifting.
     */
    public boolean twoFingers;

    public GLASS_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Icons are hit-tested in list order, so the delete icon wins where the two icons overlap.
        DelegatingStickerDrawable deleteIcon = new DelegatingStickerDrawable(
                ContextCompat.getDrawable(context, R.drawable.sticker_delete), ICON_LEFT_TOP);
        deleteIcon.setDelegate(new StickerDeleteTouchListener());
        DelegatingStickerDrawable flipIcon = new DelegatingStickerDrawable(
                ContextCompat.getDrawable(context, R.drawable.sticker_flip), ICON_RIGHT_BOTTOM);
        // Only the action type is overridden, so the other touch callbacks keep the adapter's
        // behaviour.
        flipIcon.setDelegate(new StickerTouchAdapter() {
            @Override
            public int getActionType() {
                return FLIP_HORIZONTALLY;
            }
        });
        icons.add(deleteIcon);
        icons.add(flipIcon);
    }

    /**
     * Puts the sticker in the middle at half the view's size and makes it current.
     */
    public void addSticker(StickerDrawable sticker) {
        // Fits the sticker into half the view: for a 1000x800 view and a 200x100 sticker, min(5,
        // 8) / 2 = 2.5, giving 500x250 placed at (250, 275). The view must already be laid out,
        // because the size comes from getWidth and getHeight.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        // setScale replaces whatever the matrix held before, so a sticker added again starts
        // fresh.
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        // Appended last, so it draws on top and findSticker finds it first.
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Removing the sticker and then clearing the selection also hides the icons.
     */
    public void deleteCurrentSticker() {
        stickers.remove(currentSticker);
        clearSelection();
    }

    public void applyAction(int action) {
        // With no selection there is nothing to flip.
        if (currentSticker == null) return;
        if (action == FLIP_HORIZONTALLY) {
            // The flags only mirror the drawing about the sticker's centre in
            // StickerDrawable.draw, so the matrix, the position and the hit area stay the same.
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
        } else if (action == FLIP_VERTICALLY) {
            currentSticker.flippedVertically = !currentSticker.flippedVertically;
        }
        invalidate();
    }

    /**
     * No sticker is current afterwards, so no icons are drawn.
     */
    public void clearSelection() {
        currentSticker = null;
        invalidate();
    }

    /**
     * Needs a current sticker; both callers check for one. Each icon's centre is put on its
     * corner: a 40x40 icon on corner (300, 200) is translated to (280, 180).
     */
    public void placeIcons() {
        float[] corners = currentSticker.getCorners();
        for (DelegatingStickerDrawable icon : icons) {
            icon.setX(corners[icon.getTag() * 2]);
            icon.setY(corners[icon.getTag() * 2 + 1]);
            icon.matrix.setTranslate(icon.getX() - icon.getWidth() / 2f, icon.getY() - icon.getHeight() / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerDrawable sticker : stickers) {
            sticker.draw(canvas);
        }
        // Icons are placed on every frame, because the sticker's matrix may have changed since the
        // last one.
        if (currentSticker == null) return;
        placeIcons();
        for (DelegatingStickerDrawable icon : icons) {
            icon.draw(canvas);
        }
    }

    public DelegatingStickerDrawable findIcon(float x, float y) {
        if (currentSticker == null) return null;
        // Placed again so the hit test uses the sticker's present corners, even if no draw has run
        // since the last change.
        placeIcons();
        for (DelegatingStickerDrawable icon : icons) {
            if (icon.contains(x, y)) return icon;
        }
        return null;
    }

    public StickerDrawable findSticker(float x, float y) {
        // Scans from the end so the topmost sticker wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    /**
     * Restarts the gesture from the sticker's present place, at the pointer that stays down.
     */
    public void startGesture(MotionEvent event, int pointerIndex) {
        downMatrix.set(currentSticker.matrix);
        downX = event.getX(pointerIndex);
        downY = event.getY(pointerIndex);
        // During ACTION_POINTER_UP the lifting finger is still counted, so this test leaves it
        // out: two fingers with one lifting become a one-finger drag at the other pointer.
        twoFingers = event.getPointerCount() > 1 && event.getActionMasked() != MotionEvent.ACTION_POINTER_UP;
        if (twoFingers) {
            // The midpoint is the anchor for scaling and turning, and the point the sticker
            // follows.
            downX = (event.getX(0) + event.getX(1)) / 2;
            downY = (event.getY(0) + event.getY(1)) / 2;
            downDistance = distance(event);
            downAngle = angle(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Icons come before stickers, so a tap on an icon does not reselect the sticker
                // beneath it.
                currentIcon = findIcon(event.getX(), event.getY());
                if (currentIcon != null) {
                    currentIcon.onTouchDown(this, event);
                    return true;
                }
                // A tap on empty space clears the selection and returns false, so this view gets
                // no further events from that gesture.
                currentSticker = findSticker(event.getX(), event.getY());
                invalidate();
                if (currentSticker == null) return false;
                startGesture(event, 0);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Restarting when a second finger lands sets a new two-finger baseline, so the
                // sticker does not jump.
                if (currentIcon == null && currentSticker != null) startGesture(event, 0);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (currentIcon == null && currentSticker != null) {
                    // Passes the index of the pointer that stays: if pointer 0 lifts, pointer 1
                    // carries on the drag from where it is now.
                    startGesture(event, event.getActionIndex() == 0 ? 1 : 0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onTouchMove(this, event);
                } else if (currentSticker != null) {
                    // Starting again from the saved matrix on every move keeps the changes
                    // relative to the gesture's start instead of adding them up.
                    currentSticker.matrix.set(downMatrix);
                    // For example, fingers starting 100 px apart and now 150 px apart scale by 1.5
                    // about the start midpoint. A line turned from 0 to 30 degrees rotates by 30,
                    // and a midpoint that moved by (10, -5) shifts the sticker by that much.
                    if (twoFingers && event.getPointerCount() > 1) {
                        float scale = distance(event) / downDistance;
                        currentSticker.matrix.postScale(scale, scale, downX, downY);
                        currentSticker.matrix.postRotate(angle(event) - downAngle, downX, downY);
                        currentSticker.matrix.postTranslate((event.getX(0) + event.getX(1)) / 2 - downX,
                                (event.getY(0) + event.getY(1)) / 2 - downY);
                    } else {
                        // event.getX() reads pointer index 0, the finger startGesture used for the
                        // anchor.
                        currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onTouchUp(this, event);
                    currentIcon = null;
                }
                // Returning true for every other event keeps the rest of the gesture coming to
                // this view.
                return true;
            default:
                return true;
        }
    }

    /**
     * Distance between pointers 0 and 1; the event must hold at least two pointers.
     */
    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Angle in degrees of the line from pointer 0 to pointer 1. Screen y grows downward, so a
     * growing angle matches postRotate's clockwise turn.
     */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
