/*
 * Shows a full-screen camera preview with a barometer and a radar animation over it, and fades a
 * randomly chosen ghost image in at a random spot inside the preview frame. onCreate looks up the
 * views and wires the buttons. Once camera permission is held, it opens the camera, adds its
 * preview and starts a handler loop that moves the ghost every 6 seconds. When the capture button
 * is tapped, the JPEG callback hands the ghost's resource, its position as a fraction of the frame
 * and its current alpha to a background save task. Pause and resume stop and restart the preview
 * and both animations, and destroy ends the loop and releases the camera.
 */
package devteam.android.ghost_detector.ui.activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import devteam.android.ghost_detector.R;
import devteam.android.ghost_detector.ads.AdsUtil;
import devteam.android.ghost_detector.asynctasks.SaveByteArrayToImageAsyncTask;
import devteam.android.ghost_detector.ui.views.BarometerView;
import devteam.android.ghost_detector.ui.views.CameraView;
import devteam.android.ghost_detector.ui.views.RadarView;

public class ScanActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the camera
     * request.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 120;

    /**
     * Null until previewCameraToView opens it, and it stays null if permission is refused or
     * opening fails, which is why every later use sits in a try block or behind a null check.
     */
    private Camera mCamera;
    private CameraView mCameraView;

    //Components
    private ImageView imgBack, imgPhoto, imgCapture;
    private FrameLayout frameCamera;
    /**
     * Main-thread handler, created before the permission check because previewCameraToView posts
     * the ghost loop on it.
     */
    private Handler handler;
    private ImageView imgGhost;
    /**
     * Eleven drawables, from which randomGhostResource picks one by random index.
     */
    private static final int[] GHOST_RESOURCES = {
            R.drawable.ghost_1,
            R.drawable.ghost_2,
            R.drawable.ghost_3,
            R.drawable.ghost_4,
            R.drawable.ghost_5,
            R.drawable.ghost_6,
            R.drawable.ghost_7,
            R.drawable.ghost_8,
            R.drawable.ghost_9,
            R.drawable.ghost_10,
            R.drawable.ghost_11
    };
    private BarometerView barometerView;
    private RadarView radarView;

    /**
     * Stays -1 until the first placement.
     */
    int currentGhostResource = -1;
    /**
     * The ghost's top-left corner as a fraction of the frame's width and height, handed to the
     * save task instead of pixel coordinates.
     */
    float currentXRatio, currentYRatio;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler = new Handler();

        // addControls must run first, because addEvents and the preview setup both use the views
        // it looks up.
        addControls();
        addEvents();
        checkForCameraPermission();

        AdsUtil.getInstance().showFullAdmobAds();
    }

    private void addControls() {
        imgBack = findViewById(R.id.imgBack);
        imgPhoto = findViewById(R.id.imgPhoto);
        imgCapture = findViewById(R.id.imgCapture);
        frameCamera = findViewById(R.id.frameCamera);
        imgGhost = findViewById(R.id.imgGhost);

        barometerView = findViewById(R.id.viewClock);

        radarView = findViewById(R.id.viewScan);
    }

    private void checkForCameraPermission() {
        // Runtime permissions exist from Android 6.0 (M). On older versions the camera permission
        // is granted at install, so the preview opens at once; otherwise, if the user is asked,
        // the preview opens only from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
            } else {
                previewCameraToView();
            }
        } else {
            previewCameraToView();
        }
    }

    private void addEvents() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanActivity.this, PhotoActivity.class);
                startActivity(intent);
            }
        });

        imgCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If mCamera is null or takePicture throws, the catch shows a toast instead.
                    // The JPEG arrives later in cameraPictureCallbackJpeg.
                    mCamera.takePicture(null, null, cameraPictureCallbackJpeg);
                } catch (Exception e) {
                    Toast.makeText(ScanActivity.this, "Fail to take picture", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void previewCameraToView() {
        try {
            // Opens the first back-facing camera, and throws if the camera is in use or
            // unavailable.
            mCamera = Camera.open();
        } catch (Exception e) {

            Toast.makeText(this, "Fail to open camera", Toast.LENGTH_SHORT).show();
            Log.d("ERROR", "Failed to get camera: " + e.getMessage());
        }

        if (mCamera != null) {
            mCameraView = new CameraView(this, mCamera);
            frameCamera.addView(mCameraView);

            // The ghost first appears 1 s after the preview is attached. The runnable then
            // re-posts itself, so it repeats every 6 s until onDestroy removes it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    randomGhostPosition();

                    handler.postDelayed(this, 6000);
                }
            }, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission was requested, so only grantResults[0] is checked. An empty array
        // means the request was interrupted, and the preview is not opened.
        if (requestCode == MY_CAMERA_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            previewCameraToView();
        }
    }

    Camera.PictureCallback cameraPictureCallbackJpeg = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // If the shutter fires before the first placement, the resource passed here is still
            // -1. The alpha is read at capture time, so a ghost that is mid-fade hands the task
            // that partial opacity.
            SaveByteArrayToImageAsyncTask saveByteArrayToImageAsyncTask = new SaveByteArrayToImageAsyncTask(data, currentGhostResource);
            saveByteArrayToImageAsyncTask.setAlpha(imgGhost.getAlpha());
            saveByteArrayToImageAsyncTask.setPositionXRatio(currentXRatio);
            saveByteArrayToImageAsyncTask.setPositionYRatio(currentYRatio);
            saveByteArrayToImageAsyncTask.execute();

            // takePicture stops the preview, so it is restarted here to keep the live view
            // running.
            camera.startPreview();
        }
    };

    private void randomGhostPosition() {
        currentGhostResource = randomGhostResource();

        imgGhost.setImageResource(currentGhostResource);
        float frameWidth = frameCamera.getWidth();
        float frameHeight = frameCamera.getHeight();

        // Subtracting the ghost's size keeps the ghost fully inside the frame. For example, a 1080
        // px wide frame and a 200 px wide ghost give x in [0, 880).
        float x = (float) (Math.random() * (frameWidth - imgGhost.getWidth()));
        float y = (float) (Math.random() * (frameHeight - imgGhost.getHeight()));

        imgGhost.setX(x);
        imgGhost.setY(y);

        // For example, x = 540 in a 1080 px frame gives a ratio of 0.5.
        currentXRatio = x / frameCamera.getWidth();
        currentYRatio = y / frameCamera.getHeight();

        imgGhost.clearAnimation();
        // The fade runs from alpha 0 to 1 over 4 s, which leaves the ghost fully visible for about
        // 2 s before the next move 6 s after this one.
        ObjectAnimator animatorFadeIn = ObjectAnimator.ofFloat(imgGhost, "alpha", 0, 1);
        animatorFadeIn.setDuration(4000);
        animatorFadeIn.start();
    }

    @Override
    protected void onPause() {
        try {
            // The two view animations are paused first. If the camera never opened,
            // mCamera.stopPreview throws, and the catch still lets pause reach super.onPause.
            barometerView.pauseAnimation();
            radarView.pauseAnimation();
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Same order as onPause: both animations restart before the preview. A null mCamera
            // throws and is caught.
            barometerView.playAnimation();
            radarView.startAnimation();
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The ghost runnable re-posts itself, so it is removed here, and the camera is freed for
        // the next scan.
        handler.removeCallbacksAndMessages(null);
        if (mCamera != null) {
            mCamera.release();
        }
        super.onDestroy();
    }

    private int randomGhostResource() {
        // Math.random() is in [0, 1), so the index runs from 0 to length - 1. For example, 0.999 ×
        // 11 truncates to 10.
        int randomPosition = (int) (Math.random() * GHOST_RESOURCES.length);
        return GHOST_RESOURCES[randomPosition];
    }
}
