/*
 * Combines raw camera JPEG bytes with a ghost drawable and a full-frame colour wash, then writes
 * the result as a JPEG into the app's photo folder on external storage. The caller passes the
 * bytes and the drawable id to the constructor and must call the three setters before execute,
 * because saveImage reads those fields on the worker thread. If a setter is skipped, its field
 * stays 0, which puts the ghost at the top-left corner or makes it fully transparent. The saved
 * file lands in the folder that GetAllImageAsyncTask scans, and its name contains "jpg", so a
 * later scan picks it up.
 */
package devteam.android.ghost_detector.asynctasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import devteam.android.ghost_detector.MyApplication;
import devteam.android.ghost_detector.helpers.ResourceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveByteArrayToImageAsyncTask extends AsyncTask<Void, Void, Void> {

    private byte[] data;
    private int ghostDrawableId;
    private float positionXRatio;
    private float positionYRatio;
    private float alpha;

    public SaveByteArrayToImageAsyncTask(byte[] data, int ghostDrawableId){
        this.data = data;
        this.ghostDrawableId = ghostDrawableId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        saveImage();
        return null;
    }

    private void saveImage(){
        Bitmap cameraBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Rotating by 90 degrees swaps width and height. For example, a 4000x3000 decode becomes
        // 3000x4000, and the position ratios below are measured against this rotated size.
        cameraBitmap = rotateImage(cameraBitmap, 90);
        int wid = cameraBitmap.getWidth();
        int hgt = cameraBitmap.getHeight();
        // Canvas needs a mutable bitmap, so the rotated image is copied onto a new ARGB_8888
        // bitmap of the same size.
        Bitmap newImage = Bitmap.createBitmap(wid, hgt, Bitmap.Config.ARGB_8888);

        Canvas canvas= new Canvas(newImage);
        canvas.drawBitmap(cameraBitmap,0f,0f,null);

        Drawable drawable = ResourceHelper.getDrawbleById(ghostDrawableId);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        Log.e("test-size",width + " - " + height);

        // Each ratio is a fraction of the rotated size, truncated to whole pixels. With a width of
        // 3000 and an x ratio of 0.25, the ghost's left edge is at 750.
        int positionX = (int)(positionXRatio * wid);
        int positionY = (int)(positionYRatio * hgt);

        Log.e("TEST", positionX + " - " + positionY + " / " + wid + " - " + hgt);
        // The ghost is drawn at its intrinsic size and is not scaled to the photo, so on large
        // captures it covers only a small area near the given point.
        drawable.setBounds(positionX, positionY, positionX + width, positionY + height);
        // 128 out of 255 is about half opacity, scaled by the ghost's alpha at the shutter.
        drawable.setAlpha((int) (128 * alpha));
        drawable.draw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#7f82e82d"));

        // The wash is drawn after the ghost, so it tints the ghost as well as the photo.
        canvas.drawRect(0f, 0f, wid, hgt, paint);

        // The name is the current time in milliseconds, so two saves within the same millisecond
        // write to the same file.
        File myImage = new File(Environment.getExternalStorageDirectory() + "/" + MyApplication.defaultDirectory, Long.toString(System.currentTimeMillis()) + ".jpg");
        FileOutputStream out = null;
        try {
            // mkdirs creates the photo folder when it is missing. Its result is ignored, so a
            // folder that cannot be created shows up as the FileNotFoundException logged below.
            myImage.getParentFile().mkdirs();
            out = new FileOutputStream(myImage);
            // JPEG quality 80 of 100.
            newImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        }catch (FileNotFoundException e) {
            Log.e("In Saving File", "" + e);
        }catch (IOException e) {
            Log.e("In Saving File", "" + e);
        } finally {
            // Closes the file when compress or flush threw before the close above.
            if (out != null) try { out.close(); } catch (IOException ignored) { }
        }

        newImage.recycle();

    }

    /**
     * Returns a new rotated bitmap with filtering on for smoother edges. The source bitmap is left
     * unchanged.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Fraction of the rotated image width where the ghost's left edge goes. Values from 0 to 1
     * keep that edge inside the frame.
     */
    public void setPositionXRatio(float positionXRatio) {
        this.positionXRatio = positionXRatio;
    }

    public void setPositionYRatio(float positionYRatio) {
        this.positionYRatio = positionYRatio;
    }

    /**
     * Expected range is 0 to 1, because it scales the fixed 128 opacity. For example, 1 gives 128
     * and 0.5 gives 64.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
