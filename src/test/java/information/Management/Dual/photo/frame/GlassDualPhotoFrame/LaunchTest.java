/*
 * Follows the app's launch path: the package's launch intent must name the splash screen, which
 * shows the app name once. The splash must start the start screen only after 1.5 s of main-looper
 * time, then finish. The start screen is then built from that very intent, and its window is drawn
 * to a PNG, which needs native graphics to get real pixels.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_SplashActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_StartActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** J1: the launcher opens the splash, which hands over to the start screen after 1.5 s. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenStartScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GLASS_SplashActivity.class.getName(), launch.getComponent().getClassName());

        GLASS_SplashActivity splash = Robolectric.buildActivity(GLASS_SplashActivity.class, launch).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(shown, splash.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        // Advancing 1400 ms and then 100 ms more brackets the delay: nothing has started at 1.4 s,
        // and the start screen has started at 1.5 s. If the delay changes, both steps must move
        // with it.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GLASS_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // What the user then sees, written where the README's start command points.
        GLASS_StartActivity start = Robolectric.buildActivity(GLASS_StartActivity.class, next).setup().get();
        View screen = start.getWindow().getDecorView();
        assertEquals(View.VISIBLE, start.findViewById(R.id.start).getVisibility());
        // After setup() the decor view already has its laid-out size, and the bitmap takes that
        // size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path: the file lands under target in the working directory, which must
        // already exist, and it is overwritten on every run.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
