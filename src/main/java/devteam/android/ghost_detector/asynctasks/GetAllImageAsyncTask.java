/*
 * Walks the app's photo folder on external storage in the background and hands each image file it
 * finds to a listener as soon as it is found, instead of at the end. doInBackground starts the
 * recursive walk, and each match goes through publishProgress, so onProgressUpdate calls
 * onGettingImage on the UI thread once per file. onPostExecute then calls onGettingImageComplete
 * with null rather than a list, so a listener must build its own collection from the per-file
 * calls. A null listener drops every result.
 */
package devteam.android.ghost_detector.asynctasks;

import android.os.AsyncTask;
import android.os.Environment;

import devteam.android.ghost_detector.MyApplication;
import devteam.android.ghost_detector.models.PhotoModel;

import java.io.File;
import java.util.ArrayList;

public class GetAllImageAsyncTask extends AsyncTask<Void, PhotoModel, Void> {

    OnImageGettingInterface onImageGettingInterface;
    ArrayList<PhotoModel> arrPhotos;

    public GetAllImageAsyncTask(OnImageGettingInterface onImageGettingInterface){
        this.onImageGettingInterface = onImageGettingInterface;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        arrPhotos = new ArrayList<>();
        File file = new File(Environment.getExternalStorageDirectory(), MyApplication.defaultDirectory);
        getAllImageWithFile(file);
        return null;
    }

    private void getAllImageWithFile(File file) {
        // listFiles returns null for a folder that is missing or unreadable, so a missing photo
        // folder gives no photos and the task goes straight to completion.
        File[] arrFile = file.listFiles();
        if(arrFile != null){
            // The loop checks for cancellation on each entry at every depth of the recursion, so a
            // cancelled task stops publishing soon after cancel is called.
            for(int i = 0; i < arrFile.length && !isCancelled(); i++){
                File child = arrFile[i];
                if(child.isDirectory()){
                    getAllImageWithFile(child);
                }else if(child.getName().contains("jpg") || child.getName().contains("png")){
                    // The match is a case-sensitive substring test on the whole name. "a.jpg.bak"
                    // matches, while "A.JPG" does not.
                    publishProgress(new PhotoModel(child.getAbsolutePath(), false));
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(PhotoModel... values) {
        super.onProgressUpdate(values);
        if(onImageGettingInterface != null){
            onImageGettingInterface.onGettingImage(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(onImageGettingInterface != null){
            onImageGettingInterface.onGettingImageComplete(null);
        }
    }

    public interface OnImageGettingInterface{
        void onGettingImage(PhotoModel photoModel);
        void onGettingImageComplete(ArrayList<PhotoModel> arrPhotos);
    }
}
