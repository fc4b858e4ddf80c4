/*
 * Exercises the start screen's buttons and its storage-permission flow. With the permission
 * granted, Start and My creation open their screens at once. Without it, a click asks the system.
 * The result handler then either goes on to the screen that was asked for or, on denial, shows one
 * of two dialogs, depending on whether a rationale should be shown. The tests call
 * onRequestPermissionsResult themselves with request code 102, so the handler must act on that
 * code; Rate and the double-Back exit are checked too.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_CreationActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_ImageThemeActivity;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the start screen's buttons, the storage permission and its denial dialogs, and Back. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Order matters: the request must name write before read, because assertArrayEquals compares
     * in order.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * One denial for each entry of STORAGE.
     */
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    private GLASS_StartActivity start() {
        return Robolectric.buildActivity(GLASS_StartActivity.class).setup().get();
    }

    private static String nextActivity(GLASS_StartActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withPermissionStartAndMyCreationOpenTheirScreensAtOnce() {
        // Grants both permissions to the application before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        GLASS_StartActivity activity = start();

        activity.findViewById(R.id.start).performClick();
        assertEquals(GLASS_ImageThemeActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.creation).performClick();
        assertEquals(GLASS_CreationActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void withoutPermissionTheSystemIsAskedAndAGrantGoesOn() {
        GLASS_StartActivity activity = start();
        activity.findViewById(R.id.creation).performClick();

        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records a permission request as a started activity with this action; reading
        // it here takes it off the queue, so the next check sees the creation screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Grants both; the handler must remember that My creation asked, since it opens that
        // screen and not the theme screen.
        activity.onRequestPermissionsResult(102, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(GLASS_CreationActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void denialWithoutRationaleOffersTheSettingsPage() {
        GLASS_StartActivity activity = start();
        // No click first: the denial is fed in directly, and with no rationale flagged the screen
        // offers the settings page.
        activity.onRequestPermissionsResult(102, STORAGE, DENIED);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_storage_save_settings),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's work may be posted, so the looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The package: URI points the settings page at this app's own details.
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void denialWithRationaleAsksAgainOnYes() {
        GLASS_StartActivity activity = start();
        // Only the write permission is flagged for a rationale, which is enough to choose the
        // dialog that asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onRequestPermissionsResult(102, STORAGE, DENIED);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_storage_save),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No request has been made before Yes, since the denial was fed in without a click.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void rateOpensTheStorePage() {
        GLASS_StartActivity activity = start();
        activity.findViewById(R.id.rate).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getData().toString());
    }

    @Test
    public void firstBackOnlyWarnsSecondLeaves() {
        GLASS_StartActivity activity = start();
        // The first Back only shows the toast and leaves the screen open; the second, straight
        // after, finishes it.
        activity.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
