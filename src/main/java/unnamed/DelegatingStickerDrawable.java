/*
 * A sticker that carries an integer tag given at construction, an x/y position set only through
 * the setters, and a fixed minimum size of 30. Each of the three touch phases goes to the
 * delegate; StickerDeleteTouchListener and subclasses of StickerTouchAdapter are the listener
 * types shown that can fill that role.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker.GLASS_StickerView;

/**
 * Sticker drawable that forwards touch events to an optional delegate.
 */
public class DelegatingStickerDrawable extends StickerDrawable implements StickerTouchListener {
    /**
     * Stays null until setDelegate is called; every touch method checks it and does nothing while
     * it is null.
     */
    public StickerTouchListener delegate;
    public float minSize = 30;
    public int tag = 0;
    /**
     * Both start at 0 until the setters are called.
     */
    public float x, y;

    public DelegatingStickerDrawable(Drawable drawable, int tag) {
        super(drawable);
        this.tag = tag;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setDelegate(StickerTouchListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onTouchDown(GLASS_StickerView stickerView, MotionEvent motionEvent) {
        if (delegate != null) {
            delegate.onTouchDown(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchMove(GLASS_StickerView stickerView, MotionEvent motionEvent) {
        if (delegate != null) {
            delegate.onTouchMove(stickerView, motionEvent);
        }
    }

    @Override
    public void onTouchUp(GLASS_StickerView stickerView, MotionEvent motionEvent) {
        if (delegate != null) {
            delegate.onTouchUp(stickerView, motionEvent);
        }
    }

    public float getMinSize() {
        return minSize;
    }

    public int getTag() {
        return tag;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
