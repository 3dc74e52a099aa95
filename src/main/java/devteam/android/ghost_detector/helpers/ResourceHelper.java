/*
 * Keeps one shared Resources object so any class can look up strings, plural strings, drawables
 * and screen size through static calls. init must run before any getter, or the getters fail on
 * the null field. Later init calls keep the first context's resources and return them.
 */
package devteam.android.ghost_detector.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceHelper {

    private static Resources resources;

    public static Resources init(Context context){
        if(resources == null){
            resources = context.getResources();
        }
        return resources;
    }

    public static int getWidthScreen(){
        return resources.getDisplayMetrics().widthPixels;
    }

    public static int getHeightScreen(){
        return resources.getDisplayMetrics().heightPixels;
    }

    public static String getStringResource(int id){
        return resources.getString(id);
    }

    public static String getQuantityString(int id, int number){
        return resources.getQuantityString(id, number);
    }

    public static Drawable getDrawbleById(int drawableId){
        // Loads the drawable without a theme, through the Resources getDrawable form that takes
        // only an id.
        return resources.getDrawable(drawableId);
    }
}
