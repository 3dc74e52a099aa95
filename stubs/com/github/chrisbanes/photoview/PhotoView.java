// Stand-in for the PhotoView library's zoomable ImageView, which no registry here serves.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView that shows the whole photo, centred.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
