/*
 * Robolectric tests build a fully started MainActivity for each case and inspect what it starts
 * through the shadow activity's queue of started intents. They check the toolbar title and the
 * square radar image sized from the screen width. They check the intents behind the feedback, rate
 * and share menu items. They also check the storage permission gate: the library item asks with
 * request code 2 and the scan area with code 1, and the target activity starts only after a
 * granted result or when the permission is already held.
 */
package devteam.android.ghost_detector.ui.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import devteam.android.ghost_detector.MyApplication;
import devteam.android.ghost_detector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE};

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // setup runs create, start, post-create, resume and visible, so the menu and the layout
        // params are ready before any assertion.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /** The class of the next started activity; null for none or for the permission dialog. */
    private String nextStartedClass() {
        // Each call takes the oldest intent off the queue, so successive checks see the starts in
        // the order they happened.
        Intent intent = shadow.getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startShowsTitleWithoutUpArrowAndSizesRadar() {
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals("Ghost Detector", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Masking with DISPLAY_HOME_AS_UP isolates that one bit, and 0 means the up arrow is off.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // 70 percent of the width, truncated: a 1080-pixel screen gives 756 for both sides.
        int expected = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7);
        assertEquals(expected, activity.findViewById(R.id.imgCenterScan).getLayoutParams().width);
        assertEquals(expected, activity.findViewById(R.id.imgCenterScan).getLayoutParams().height);
    }

    @Test
    public void homeMenuStartsFeedbackRateAndShare() {
        shadow.clickMenuItem(R.id.action_feedback);
        // Feedback goes through a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Ghost Detector"));

        shadow.clickMenuItem(R.id.action_rate);
        // Rate is started directly, without a chooser, as a view of a link ending in this
        // package's id.
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("?id=devteam.android.ghost_detector"));

        shadow.clickMenuItem(R.id.action_share);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=devteam.android.ghost_detector"));
    }

    @Test
    public void openImageAsksForStorageThenOpensLibraryOnlyWhenGranted() {
        shadow.clickMenuItem(R.id.action_open_image);
        // Without the permission, the first tap shows a toast and requests the permission instead
        // of opening anything.
        assertEquals(activity.getString(R.string.grant_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertEquals(null, nextStartedClass());

        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial adds a second toast, and still nothing starts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(null, nextStartedClass());

        // Granting on the shadow application makes later permission checks pass, as a real grant
        // would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PhotoActivity.class.getName(), nextStartedClass());

        // With the permission held, the menu item opens the library at once, without another
        // request.
        shadow.clickMenuItem(R.id.action_open_image);
        assertEquals(PhotoActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void scanAreaAsksForStorageWithCodeOneThenOpensScan() {
        activity.findViewById(R.id.rllScan).performClick();
        // The scan area uses its own request code, 1, so its result leads to the scan screen
        // rather than the library.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertEquals(null, nextStartedClass());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), nextStartedClass());

        activity.findViewById(R.id.rllScan).performClick();
        assertEquals(ScanActivity.class.getName(), nextStartedClass());
    }
}
