/*
 * Callbacks for the three phases of a touch, each given the sticker view and the motion event.
 */
package unnamed;

import android.view.MotionEvent;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker.GLASS_StickerView;

public interface StickerTouchListener {

    void onTouchDown(GLASS_StickerView stickerView, MotionEvent motionEvent);

    void onTouchMove(GLASS_StickerView stickerView, MotionEvent motionEvent);

    void onTouchUp(GLASS_StickerView stickerView, MotionEvent motionEvent);

}
