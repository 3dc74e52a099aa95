package devteam.android.ghost_detector;

import android.app.Application;

import devteam.android.ghost_detector.helpers.ResourceHelper;

public class MyApplication extends Application {

    /**
     * Folder under external storage that captures are saved into and the library scans.
     */
    public static final String defaultDirectory = "GhostDetector";

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceHelper.init(this);
    }
}
