/*
 * Checks the save screen against a picture placed where the editor saves, with its path in
 * SelectionState.imagePath. The screen must show the path and the picture, and Share must wrap a
 * send intent in a chooser. Each app button must either target its app's package or toast that the
 * app is missing. Home and Back must leave the screen. Every screen reads the shared path when it
 * opens, so the @Before step must run first.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_ImageSaveActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_StartActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.SelectionState;

/** J7: the save screen shows the saved picture and shares it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveScreenTest {

    private String path;

    @Before
    public void saveAPicture() throws Exception {
        // A PNG written under a .jpg name; BitmapFactory decodes by content, so the screen still
        // loads it.
        File file = new File(Environment.getExternalStorageDirectory(), "Dual Photo Frame/20261216_143005.jpg");
        path = Pictures.write(file, 120, 80, Color.RED, Color.BLUE).getPath();
        SelectionState.imagePath = path;
    }

    private static GLASS_ImageSaveActivity open() {
        return Robolectric.buildActivity(GLASS_ImageSaveActivity.class).setup().get();
    }

    /**
     * Returns the next intent started after the click, or null if none was started.
     */
    private static Intent shared(GLASS_ImageSaveActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers the package with Robolectric's package manager, so the app counts as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsThePictureAndShareOpensTheChooser() {
        GLASS_ImageSaveActivity activity = open();
        assertEquals(path, ((TextView) activity.findViewById(R.id.txtPath)).getText().toString());
        // Both images hold the 120-wide picture: shareImg's drawable reports it as its intrinsic
        // width, and blurImg's bitmap as its width.
        assertEquals(120, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.shareImg)).getDrawable()).getIntrinsicWidth());
        assertEquals(120, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.blurImg)).getDrawable()).getBitmap().getWidth());

        Intent chooser = shared(activity, R.id.sharebtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream extra is the plain file path parsed as a Uri, with no scheme.
        assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Created by :- " + activity.getString(R.string.app_name)));
    }

    @Test
    public void appButtonsSendToTheInstalledAppElseSayItIsMissing() {
        // With checkActivities on, Robolectric fails a start that no installed activity handles;
        // each button must then end in its not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GLASS_ImageSaveActivity activity = open();
        int[] buttons = {R.id.instagram_btn, R.id.whatsapp_btn, R.id.fb_btn};
        String[] names = {"Instagram", "WhatsApp", "Facebook"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " is not installed in device.", ShadowToast.getTextOfLatestToast());
        }

        // With checks off again, started intents are only recorded; each package is installed just
        // before its button is pressed, on the same screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        String[] packages = {"com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            install(packages[i]);
            Intent send = shared(activity, buttons[i]);
            assertNotNull(names[i], send);
            // The send intent is addressed to the app's own package and carries the same stream
            // Uri.
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void homeOpensTheStartScreenOnTopAndBackFinishes() {
        GLASS_ImageSaveActivity activity = open();
        Intent home = shared(activity, R.id.imgHome);
        assertEquals(GLASS_StartActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing start screen to the front and clears the
        // screens above it in the task; the save screen also finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        // A fresh screen, since the first one has finished.
        GLASS_ImageSaveActivity back = open();
        back.findViewById(R.id.imgBack).performClick();
        assertTrue(back.isFinishing());
    }
}
