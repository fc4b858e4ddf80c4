/*
 * Robolectric tests for the frame-choosing screen, each building GLASS_ImageThemeActivity through
 * setup() so the activity is created, resumed and laid out before any view is looked up. The first
 * test checks the title, a two-column grid with one item per ThemeRepository.getThemes() entry,
 * and what a tap produces: the static SelectionState.selectedPosition and the shadow's record of
 * the next started intent, which Robolectric records rather than launches. The second test presses
 * the home item and expects the activity to finish.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_EditorActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_ImageThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SelectionState;
import unnamed.ThemeRepository;

/** J3: the frame grid lists every frame in two columns; a tap opens the editor on that frame. */
@RunWith(RobolectricTestRunner.class)
public class ThemeGridTest {

    @Test
    public void gridListsEveryFrameAndATapOpensTheEditor() {
        GLASS_ImageThemeActivity activity = Robolectric.buildActivity(GLASS_ImageThemeActivity.class).setup().get();
        assertEquals(activity.getString(R.string.ImageThemeActivity), activity.getSupportActionBar().getTitle());

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(ThemeRepository.getThemes().size(), grid.getAdapter().getItemCount());

        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // needs at least three themes with the third on screen; adapter position 2 is that third
        // item, and the same 2 must come back in selectedPosition.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, SelectionState.selectedPosition);
        assertEquals(GLASS_EditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upArrowGoesBack() {
        GLASS_ImageThemeActivity activity = Robolectric.buildActivity(GLASS_ImageThemeActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
