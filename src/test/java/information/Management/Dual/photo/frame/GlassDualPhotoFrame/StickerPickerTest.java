/*
 * Checks the sticker picker against the app's assets. Five cards each own a grid and an indicator,
 * matched by index in the arrays below, and each grid's adapter must list the asset paths of one
 * folder in AssetManager.list order. A tap on a grid item must leave that asset's picture in the
 * static GLASS_Stickermain_activity.selectedBitmap, set RESULT_OK and finish; this is how the
 * editor receives the sticker.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_Stickermain_activity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J6: each sticker card shows its folder's stickers; a tap hands the sticker back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPickerTest {

    /**
     * The five arrays are parallel: index i gives a card's asset folder, title, card view, grid
     * and indicator, so adding a card means a new entry in each.
     */
    private static final String[] FOLDERS = {"love", "smiley", "magic", "cool", "comic"};
    private static final String[] TITLES = {"Love", "Smiley", "Magic", "Cool", "Comic"};
    private static final int[] CARDS = {R.id.cd_stick1, R.id.cd_stick2, R.id.cd_stick3, R.id.cd_stick4, R.id.cd_stick5};
    private static final int[] GRIDS = {R.id.cd_gridview_sticker, R.id.cd_gridview_sticker2,
            R.id.cd_gridview_sticker3, R.id.cd_gridview_sticker4, R.id.cd_gridview_sticker5};
    private static final int[] INDICATORS = {R.id.start1, R.id.start2, R.id.start3, R.id.start4, R.id.start5};

    private static GLASS_Stickermain_activity open() {
        return Robolectric.buildActivity(GLASS_Stickermain_activity.class).setup().get();
    }

    /**
     * Collects the adapter's items in adapter order; they must be String asset paths of the form
     * folder/file.
     */
    private static String[] listed(GridView grid) {
        String[] paths = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = (String) grid.getAdapter().getItem(i);
        }
        return paths;
    }

    /**
     * Builds the expected list by prefixing each name from AssetManager.list with its folder and a
     * slash, keeping list's order; the array from list is changed in place.
     */
    private static String[] folder(Activity activity, String name) throws Exception {
        String[] files = activity.getAssets().list(name);
        for (int i = 0; i < files.length; i++) {
            files[i] = name + "/" + files[i];
        }
        return files;
    }

    @Test
    public void loveStickersShowAtStart() throws Exception {
        GLASS_Stickermain_activity activity = open();
        String[] love = folder(activity, "love");
        // At least two stickers, so item 1 exists; Love's grid is the one shown before any card is
        // clicked.
        assertTrue(love.length >= 2);
        assertArrayEquals(love, listed(activity.findViewById(R.id.cd_gridview_sticker)));
    }

    @Test
    public void eachCardShowsItsFolderAndATapHandsBackThatSticker() throws Exception {
        for (int card = 0; card < CARDS.length; card++) {
            // A fresh activity for each card, since every tap finishes the picker.
            GLASS_Stickermain_activity activity = open();
            activity.findViewById(CARDS[card]).performClick();

            for (int other = 0; other < CARDS.length; other++) {
                // Only the clicked card's grid and indicator are VISIBLE; all the others must be
                // GONE.
                int shown = other == card ? View.VISIBLE : View.GONE;
                assertEquals(shown, activity.findViewById(GRIDS[other]).getVisibility());
                assertEquals(shown, activity.findViewById(INDICATORS[other]).getVisibility());
            }
            assertEquals(TITLES[card], ((TextView) activity.findViewById(R.id.textsticker_name)).getText().toString());
            GridView grid = activity.findViewById(GRIDS[card]);
            String[] stickers = folder(activity, FOLDERS[card]);
            assertArrayEquals(stickers, listed(grid));

            // Item 1, the second sticker, so a tap that always returned the first sticker would
            // fail.
            grid.performItemClick(null, 1, 1);
            Bitmap expected;
            try (InputStream in = activity.getAssets().open(stickers[1])) {
                expected = BitmapFactory.decodeStream(in);
            }
            // Bitmap.sameAs compares size, config and every pixel.
            assertTrue(expected.sameAs(GLASS_Stickermain_activity.selectedBitmap));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backFinishes() {
        GLASS_Stickermain_activity activity = open();
        // The view with id Back finishes the picker.
        activity.findViewById(R.id.Back).performClick();
        assertTrue(activity.isFinishing());
    }
}
