/*
 * Ties a given Camera to this view's surface. The constructor fixes the display rotation and
 * registers for surface callbacks. When the surface is created, the holder is attached and the
 * preview starts; when its size or format changes, the preview is restarted on the same holder.
 */
package devteam.android.ghost_detector.ui.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview. The display is turned 90 degrees, as the save task turns the picture.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;

    public CameraView(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mCamera.setDisplayOrientation(90);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no surface yet there is nothing to attach, so the preview is left as it is.
        if (holder.getSurface() == null) {
            return;
        }
        mCamera.stopPreview();
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The activity stops the preview in onPause.
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            // A failure is only logged: the preview then stays off and no exception reaches the
            // caller.
            Log.d("CameraView", "Error setting camera preview: " + e.getMessage());
        }
    }
}
