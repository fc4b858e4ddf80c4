/*
 * Base for touch handlers that run one action on release: onTouchUp passes the subclass's
 * getActionType code to the sticker view's applyAction, and down and move do nothing.
 */
package unnamed;

import android.view.MotionEvent;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker.GLASS_StickerView;

public abstract class StickerTouchAdapter implements StickerTouchListener {
    public abstract int getActionType();
    @Override
    public void onTouchDown(GLASS_StickerView stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchMove(GLASS_StickerView stickerView, MotionEvent motionEvent) {

    }
    @Override
    public void onTouchUp(GLASS_StickerView stickerView, MotionEvent motionEvent) {
        stickerView.applyAction(getActionType());
    }
}
