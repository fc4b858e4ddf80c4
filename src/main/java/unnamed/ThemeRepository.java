/*
 * Each call builds a new list, so a caller can change its copy without affecting others. The
 * editor indexes it by selectedPosition, so the order of the ids matters.
 */
package unnamed;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The frames the app offers, as drawable resource ids.
 */
public class ThemeRepository {
    public static ArrayList<Integer> getThemes() {
        return new ArrayList<>(Arrays.asList(R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4));
    }
}
