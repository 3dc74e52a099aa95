// Stand-in for the PhotoView library's zoomable ImageView, which no registry here serves.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A plain ImageView: it shows the photo without zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
