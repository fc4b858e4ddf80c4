/*
 * Deletes the sticker view's current sticker when a touch is released; down and move are ignored,
 * so a drag does nothing until the finger lifts.
 */
package unnamed;

import android.view.MotionEvent;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker.GLASS_StickerView;

public class StickerDeleteTouchListener implements StickerTouchListener {
    @Override
    public void onTouchDown(GLASS_StickerView stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchMove(GLASS_StickerView stickerView, MotionEvent motionEvent) {

    }

    @Override
    public void onTouchUp(GLASS_StickerView stickerView, MotionEvent motionEvent) {
        stickerView.deleteCurrentSticker();
    }
}
