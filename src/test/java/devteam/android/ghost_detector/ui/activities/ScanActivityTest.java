/*
 * Robolectric tests drive ScanActivity through the shadow camera and the main looper's clock. They
 * check that the preview runs on a CameraView turned 90 degrees, and that the ghost timer shows
 * one of eleven drawables fully inside the camera frame while recording its position as fractions
 * of the frame. They check that the camera permission is asked with code 120, that the gauge
 * animations stop on pause and return on resume, and that destroy clears pending timer messages
 * and releases the camera. The last case decodes the saved JPEG to check the turn and the drawn
 * ghost.
 */
package devteam.android.ghost_detector.ui.activities;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import devteam.android.ghost_detector.MyApplication;
import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.ui.views.CameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * These are the drawables the ghost may show; the test only checks membership, not which one
     * appears.
     */
    private static final List<Integer> GHOSTS = Arrays.asList(R.drawable.ghost_1, R.drawable.ghost_2,
            R.drawable.ghost_3, R.drawable.ghost_4, R.drawable.ghost_5, R.drawable.ghost_6, R.drawable.ghost_7,
            R.drawable.ghost_8, R.drawable.ghost_9, R.drawable.ghost_10, R.drawable.ghost_11);

    private ScanActivity startWithCamera() {
        // Granted before building, so the activity opens the camera at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    private static void runGhostTimer(long millis) {
        // Moves the main looper's clock forward, running any handler messages due in that time,
        // such as the ghost timer's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void scanScreenPreviewsAndPlacesGhostInsideFrame() {
        ScanActivity activity = startWithCamera();
        FrameLayout frame = activity.findViewById(R.id.frameCamera);
        CameraView cameraView = (CameraView) frame.getChildAt(0);
        Camera realCamera = ReflectionHelpers.getField(activity, "mCamera");
        // Stopping first means isPreviewing below can only be true if the surface callback started
        // the preview again.
        realCamera.stopPreview();
        ShadowCamera camera = shadowOf(realCamera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(cameraView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(holder, camera.getPreviewDisplay());
        assertTrue(camera.isPreviewing());
        assertEquals(90, camera.getDisplayOrientation());

        runGhostTimer(1000);
        ImageView ghost = activity.findViewById(R.id.imgGhost);
        // The drawable shown must be one from the list and the same one the activity recorded as
        // current.
        assertTrue(GHOSTS.contains(shadowOf(ghost.getDrawable()).getCreatedFromResId()));
        assertEquals(activity.currentGhostResource, shadowOf(ghost.getDrawable()).getCreatedFromResId());
        assertTrue(frame.getWidth() > ghost.getWidth() && ghost.getWidth() > 0);
        assertTrue(ghost.getX() >= 0 && ghost.getX() + ghost.getWidth() <= frame.getWidth());
        assertTrue(ghost.getY() >= 0 && ghost.getY() + ghost.getHeight() <= frame.getHeight());
        // The ratio is the ghost's offset over the frame size: x 50 in a 500-pixel frame gives
        // 0.1. The capture test scales these ratios to the picture.
        assertEquals(ghost.getX() / frame.getWidth(), activity.currentXRatio, 1e-6);
        assertEquals(ghost.getY() / frame.getHeight(), activity.currentYRatio, 1e-6);

        activity.findViewById(R.id.imgPhoto).performClick();
        assertEquals(PhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCameraPermissionAsksAndGrantStartsPreview() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        FrameLayout frame = activity.findViewById(R.id.frameCamera);
        // Without the permission, no CameraView is added to the frame, and a denied result keeps
        // it that way.
        assertEquals(0, frame.getChildCount());
        assertEquals(120, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(120, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, frame.getChildCount());
        activity.onRequestPermissionsResult(120, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted result creates the preview and puts it first in the frame.
        assertTrue(frame.getChildAt(0) instanceof CameraView);
    }

    @Test
    public void pausedGaugesStayStillThroughLayoutAndDestroyEndsGhostTimerAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity activity = controller.get();
        View barometer = activity.findViewById(R.id.viewClock);
        View radar = activity.findViewById(R.id.viewScan);
        View pointer = ReflectionHelpers.getField(barometer, "imgPointer");
        View sweep = ReflectionHelpers.getField(radar, "imgGradient");
        Animation swing = pointer.getAnimation();
        Animation turn = sweep.getAnimation();
        assertNotNull(swing);
        assertNotNull(turn);
        // Layout passes while the gauges run must keep the same Animation objects, so that a
        // relayout does not restart a gauge.
        barometer.requestLayout();
        radar.requestLayout();
        runGhostTimer(100);
        assertSame(swing, pointer.getAnimation());
        assertSame(turn, sweep.getAnimation());

        controller.pause();
        barometer.requestLayout();
        radar.requestLayout();
        runGhostTimer(100);
        // After pause, even a new layout pass leaves the gauges without animations, and resume
        // gives them animations again.
        assertNull(pointer.getAnimation());
        assertNull(sweep.getAnimation());
        controller.resume();
        assertNotNull(pointer.getAnimation());
        assertNotNull(sweep.getAnimation());

        Handler handler = ReflectionHelpers.getField(activity, "handler");
        // The ghost timer posts messages with what 0. Destroy must remove them and release the
        // camera, which the shadow camera reports.
        assertTrue(handler.hasMessages(0));
        controller.pause().stop().destroy();
        assertFalse(handler.hasMessages(0));
        assertTrue(shadowOf(ReflectionHelpers.<Camera>getField(activity, "mCamera")).isReleased());
    }

    private static byte[] picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A plain black frame, so any bright pixel in the saved picture comes from the ghost.
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Takes a picture through the activity's callback and waits for the save task to finish. */
    private static Bitmap capture(ScanActivity activity, File folder) throws Exception {
        // Counts the files first so the test can require exactly one new file. A missing folder
        // counts as empty.
        int before = folder.exists() ? folder.list().length : 0;
        activity.cameraPictureCallbackJpeg.onPictureTaken(picture(400, 300),
                ReflectionHelpers.<Camera>getField(activity, "mCamera"));
        // The serial executor runs this marker only after the save task.
        CountDownLatch saved = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        assertTrue(saved.await(10, TimeUnit.SECONDS));
        File[] files = folder.listFiles();
        // The last name in sorted order is taken as the new file, so the check relies on new names
        // sorting after older ones.
        Arrays.sort(files);
        assertEquals(before + 1, files.length);
        assertTrue(files[files.length - 1].getName().matches("\\d+\\.jpg"));
        byte[] jpeg = Files.readAllBytes(files[files.length - 1].toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private static int brightness(int color) {
        // The sum of the three channels, from 0 for black to 765 for white; alpha is ignored.
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureSavesTurnedPictureWithGhostAtItsRatioAndAlpha() throws Exception {
        ScanActivity activity = startWithCamera();
        File folder = new File(Environment.getExternalStorageDirectory(), MyApplication.defaultDirectory);
        // Five seconds of timer give the ghost time to appear at full alpha, as the next assertion
        // requires.
        runGhostTimer(5000);
        ImageView ghost = activity.findViewById(R.id.imgGhost);
        assertEquals(1f, ghost.getAlpha(), 1e-6);

        Bitmap saved = capture(activity, folder);
        // A 400 by 300 picture comes back as 300 by 400: the save turns it a quarter turn,
        // matching the preview's 90 degrees.
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The sample point is the ghost's top-left corner in the saved picture, moved 24 and 32
        // pixels in. With ratios 0.25 and 0.5 it is (99, 232).
        int ghostX = (int) (activity.currentXRatio * 300) + 24;
        int ghostY = (int) (activity.currentYRatio * 400) + 32;
        // The bottom-right corner gives the plain background level.
        int background = brightness(saved.getPixel(299, 399));
        // The ghost pixel must be brighter than the background by more than 60 on the 0 to 765
        // scale.
        assertTrue(brightness(saved.getPixel(ghostX, ghostY)) > background + 60);

        // With the view fully transparent, the same point must match the background within 20, so
        // the save uses the ghost view's current alpha.
        ghost.setAlpha(0f);
        saved = capture(activity, folder);
        assertEquals(background, brightness(saved.getPixel(ghostX, ghostY)), 20);
    }
}
