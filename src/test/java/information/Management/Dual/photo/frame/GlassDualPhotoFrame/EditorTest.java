/*
 * Walks the frame editor end to end: choosing a photo through the gallery and the crop screen,
 * adding stickers from the picker, then moving, flipping, scaling, turning and deleting them with
 * touches, and finally saving. Each child screen is built for real from the intent the editor
 * started for result, and its result code is handed back with receiveResult. The pictures
 * themselves travel through static fields, SelectionState.croppedBitmap and
 * GLASS_Stickermain_activity.selectedBitmap, not through result data. The saved JPEG is then
 * decoded, and its frame, sticker and photo pixels are sampled.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static information.Management.Dual.photo.frame.GlassDualPhotoFrame.Touches.second;
import static information.Management.Dual.photo.frame.GlassDualPhotoFrame.Touches.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_EditorActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_ImageCutActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_ImageSaveActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_Stickermain_activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import unnamed.StickerDrawable;
import unnamed.SelectionState;

/** J4: the frame editor joins photo, crop, stickers and save into one JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * The photo's single colour, used to tell photo pixels apart from frame and sticker pixels in
     * the saved JPEG.
     */
    private static final int GREEN = Color.rgb(0, 200, 0);

    /**
     * A down and an up at one point with no move between them; the sticker view treats this as a
     * tap on whatever icon or sticker lies there.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Sticker: the picker opens, its first grid's item is tapped and handed back. */
    private static StickerDrawable addSticker(GLASS_EditorActivity editor, int item) {
        editor.findViewById(R.id.btnSticker).performClick();
        // The picker is built from the exact intent the editor started; null result data goes back
        // because the chosen bitmap travels in the static selectedBitmap.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        GLASS_Stickermain_activity picker = Robolectric.buildActivity(GLASS_Stickermain_activity.class, pick).setup().get();
        ((GridView) picker.findViewById(R.id.cd_gridview_sticker)).performItemClick(null, item, item);
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        // Relies on the editor making the sticker just added its current one.
        return editor.stickerView.currentSticker;
    }

    @Test
    public void photoStickersAndSaveMakeTheFramedPicture() throws Exception {
        // Static shared state: frame position 0 is chosen before the editor opens, and the saved
        // picture is later compared with the frame1 drawable.
        SelectionState.selectedPosition = 0;
        GLASS_EditorActivity editor = Robolectric.buildActivity(GLASS_EditorActivity.class).setup().get();
        // Runs the posted layout work, so the photo area has its size before the border view's
        // bounds are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.photoArea.getWidth(), editor.borderView.right);
        assertEquals(editor.photoArea.getHeight(), editor.borderView.bottom);

        // Photo: gallery pick, then the crop screen, then the cropped photo in the frame.
        File photo = Pictures.write(new File(editor.getCacheDir(), "photo.png"), 200, 100, GREEN, GREEN);
        editor.findViewById(R.id.btnPhoto).performClick();
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // The gallery hands back a file Uri; the editor must turn it into a path in
        // SelectionState.imagePath and then start the crop screen for result.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), SelectionState.imagePath);
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        GLASS_ImageCutActivity cut = Robolectric.buildActivity(GLASS_ImageCutActivity.class, crop).setup().get();
        cut.findViewById(R.id.button1_1).performClick();
        cut.findViewById(R.id.buttonDone).performClick();
        shadowOf(editor).receiveResult(crop, shadowOf(cut).getResultCode(), null);
        // assertSame: the editor shows the very bitmap object the crop screen left, not an equal
        // one.
        assertSame(SelectionState.croppedBitmap, ((BitmapDrawable) editor.photoImage.getDrawable()).getBitmap());

        // The first sticker, dragged 40 px left by one finger.
        StickerDrawable kept = addSticker(editor, 0);
        // Read now, because adding the second sticker replaces the static selectedBitmap.
        int keptColor = GLASS_Stickermain_activity.selectedBitmap.getPixel(32, 32);
        float[] start = kept.getCorners();
        // A point halfway between the first and fourth corner pairs of getCorners; it must fall on
        // the sticker for the drag to move it.
        float x = (start[0] + start[6]) / 2, y = (start[1] + start[7]) / 2;
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.stickerView, MotionEvent.ACTION_MOVE, x - 40, y);
        touch(editor.stickerView, MotionEvent.ACTION_UP, x - 40, y);
        // A one-finger move shifts every corner by the same 40 px, with no scaling.
        assertEquals(start[0] - 40, kept.getCorners()[0], 0.01);

        // The second: the flip icon mirrors it, two fingers scale it 1.2 times and turn it 90°.
        StickerDrawable removed = addSticker(editor, 1);
        float[] corners = removed.getCorners();
        float size = corners[2] - corners[0];
        // The corner pair at indices 6 and 7 carries the flip icon.
        tap(editor.stickerView, corners[6], corners[7]);
        assertTrue(removed.flippedHorizontally);
        // The fingers start 50 px apart, vector (50, 0), and move to (175,125) and (175,185),
        // vector (0, 60). Length 60 / 50 gives scale 1.2 and the direction gives a 90° turn, so
        // the top edge ends vertical: its x change is 0 and its length, size × 1.2, now lies along
        // y.
        touch(editor.stickerView, MotionEvent.ACTION_DOWN, 150, 150);
        touch(editor.stickerView, second(MotionEvent.ACTION_POINTER_DOWN), 150, 150, 200, 150);
        touch(editor.stickerView, MotionEvent.ACTION_MOVE, 175, 125, 175, 185);
        // The second finger lifts before the first.
        touch(editor.stickerView, second(MotionEvent.ACTION_POINTER_UP), 175, 125, 175, 185);
        touch(editor.stickerView, MotionEvent.ACTION_UP, 175, 125);
        corners = removed.getCorners();
        assertEquals(0, corners[2] - corners[0], 0.01);
        assertEquals(size * 1.2f, corners[3] - corners[1], 0.01);

        // The delete icon removes it; the first is selected again, with its icons.
        tap(editor.stickerView, corners[0], corners[1]);
        assertEquals(1, editor.stickerView.stickers.size());
        assertSame(kept, editor.stickerView.stickers.get(0));
        // Tapping the kept sticker at the point it was dragged to selects it again.
        tap(editor.stickerView, x - 40, y);
        assertSame(kept, editor.stickerView.currentSticker);

        // Save: the JPEG in <external storage>/<app_name>/yyyyMMdd_HHmmss.jpg, scanned, then the save screen.
        editor.findViewById(R.id.btnSave).performClick();
        // Save writes the path it used into SelectionState.imagePath, where the save screen will
        // read it.
        File saved = new File(SelectionState.imagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals(GLASS_ImageSaveActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        Bitmap frame = ((BitmapDrawable) ContextCompat.getDrawable(editor, R.drawable.frame1)).getBitmap();
        int frameColor = frame.getPixel(5, 5);
        // The first 60 pixels of row 1 must match the frame drawable's own colour, so the frame
        // lies on top of the photo and no border outline is drawn into the save.
        for (int i = 0; i < 60; i++) {
            assertTrue("frame, no border at " + i, Pictures.near(picture.getPixel(i, 1), frameColor));
        }
        assertTrue(Pictures.near(picture.getPixel(Math.round(x - 40), Math.round(y)), keptColor));
        // The kept sticker's corner, where its delete icon stood: no icon, the photo shows.
        assertTrue(Pictures.near(picture.getPixel(Math.round(start[0] - 40 + 3), Math.round(start[1] + 3)), GREEN));
        // Where the deleted sticker stood.
        assertTrue(Pictures.near(picture.getPixel(Math.round(corners[4]) + 10, Math.round(corners[5]) + 10), GREEN));
        // Deleting takes the sticker out of the list, not just out of the drawing.
        assertFalse(editor.stickerView.stickers.contains(removed));
    }
}
