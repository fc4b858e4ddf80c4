/*
 * Drives the crop screen under Robolectric with native graphics, so cropped bitmaps hold real
 * pixels that can be read back. Before each test a 200×100 PNG is written to the cache directory,
 * red on its left half and blue on its right, and its path goes into SelectionState.imagePath,
 * which the screen reads when it opens. Tests press the screen's buttons by id and then read
 * either activity.cropView.getCroppedBitmap() or SelectionState.croppedBitmap. A mode or a turn
 * must therefore take effect on the click itself, with no further layout pass.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_ImageCutActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.SelectionState;

/** J5: the crop screen's frame modes, turns, Done, Cancel and an unreadable picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Before
    public void pickAPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // SelectionState.imagePath is static and outlives a test, so it is set again before every
        // test.
        SelectionState.imagePath = Pictures.write(file, 200, 100, Color.RED, Color.BLUE).getPath();
    }

    private static GLASS_ImageCutActivity open() {
        return Robolectric.buildActivity(GLASS_ImageCutActivity.class).setup().get();
    }

    /**
     * Clicks run in the given order on the same activity, so each button acts on whatever the
     * earlier ones left; the crop is read only after the last click.
     */
    private static Bitmap cropAfter(GLASS_ImageCutActivity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
        return activity.cropView.getCroppedBitmap();
    }

    @Test
    public void doneHandsBackTheCroppedPicture() {
        GLASS_ImageCutActivity activity = open();
        assertEquals(activity.getString(R.string.ImageCutActivity), activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.button1_1).performClick();
        activity.findViewById(R.id.buttonDone).performClick();

        // 1:1 on a 200×100 picture keeps the full height and a centred 100-wide square, source x
        // 50 to 149; crop x 10 is source x 60, and crop x 90 is source x 140.
        assertEquals(100, SelectionState.croppedBitmap.getWidth());
        assertEquals(100, SelectionState.croppedBitmap.getHeight());
        // The middle square: red on its left, blue on its right.
        assertEquals(Color.RED, SelectionState.croppedBitmap.getPixel(10, 50));
        assertEquals(Color.BLUE, SelectionState.croppedBitmap.getPixel(90, 50));
        // Done must both set RESULT_OK and finish the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachModeFramesTheLargestCentredPartOfItsRatio() {
        // Each row is {button, width, height}, and every frame keeps the full height of 100.
        // Widths are 100 times the ratio, rounded: 4:3 gives 133.3 → 133, 9:16 gives 56.25 → 56,
        // and 16:9 gives 177.8 → 178. Fit and Free keep the whole 200×100.
        int[][] expected = {
                {R.id.buttonFitImage, 200, 100}, {R.id.button1_1, 100, 100}, {R.id.button3_4, 75, 100},
                {R.id.button4_3, 133, 100}, {R.id.button9_16, 56, 100}, {R.id.button16_9, 178, 100},
                {R.id.buttonFree, 200, 100}, {R.id.buttonCustom, 140, 100}, {R.id.buttonCircle, 100, 100}};
        GLASS_ImageCutActivity activity = open();
        // One activity runs through every mode in turn, so Circle must stay last: the reads below
        // take the crop that Circle left.
        for (int[] mode : expected) {
            Bitmap cropped = cropAfter(activity, mode[0]);
            assertEquals(mode[1], cropped.getWidth());
            assertEquals(mode[2], cropped.getHeight());
        }
        Bitmap circle = activity.cropView.getCroppedBitmap();
        // Outside the circle the corner pixel is transparent; (20, 50) lies inside the circle, at
        // source x 70, which is in the red half.
        assertEquals(Color.TRANSPARENT, circle.getPixel(1, 1));
        assertEquals(Color.RED, circle.getPixel(20, 50));
    }

    @Test
    public void rotationsTurnThePictureAQuarterEachWay() {
        // Turning right makes the picture 100×200 with its red left half on top; Fit then frames
        // the whole turned picture.
        Bitmap right = cropAfter(open(), R.id.buttonRotateRight, R.id.buttonFitImage);
        assertEquals(100, right.getWidth());
        assertEquals(200, right.getHeight());
        assertEquals(Color.RED, right.getPixel(50, 10));
        assertEquals(Color.BLUE, right.getPixel(50, 190));

        // A fresh activity, so the two turns don't add up; turning left puts red at the bottom.
        Bitmap left = cropAfter(open(), R.id.buttonRotateLeft, R.id.buttonFitImage);
        assertEquals(Color.BLUE, left.getPixel(50, 10));
        assertEquals(Color.RED, left.getPixel(50, 190));
    }

    @Test
    public void cancelAndUpGoBackAndAnUnreadablePictureLeavesTheViewEmpty() {
        GLASS_ImageCutActivity cancelled = open();
        cancelled.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cancelled.isFinishing());

        GLASS_ImageCutActivity up = open();
        // Up in the action bar arrives as the menu item android.R.id.home.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());

        // Points at a file that was never written; the screen must open without a drawable instead
        // of failing.
        SelectionState.imagePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath();
        assertNull(open().cropView.getDrawable());
    }
}
