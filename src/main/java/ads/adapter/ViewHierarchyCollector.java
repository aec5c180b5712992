/*
 * Adds a "view_hierarchy" bundle to an ad slot Bundle when ViewHierarchyFlags.ENABLED is on. The
 * bundle holds the top activity's class name, the ad width and height, and the parent parcelables
 * when there are any.
 */
package ads.adapter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

public final class ViewHierarchyCollector implements SignalWriter {
    public final Context context;
    public final AdSizeInfo adSize;
    public final List<Parcelable> parents;

    public ViewHierarchyCollector(Context context, AdSizeInfo adSize, List<Parcelable> parents) {
        this.context = context;
        this.adSize = adSize;
        this.parents = parents;
    }

    @Override
    public final void write(Object target) {
        Bundle adSlotInfoBundle = (Bundle) target;
        // With the flag off the target is left untouched and gets no "view_hierarchy" key.
        if (!ViewHierarchyFlags.ENABLED.k()) {
            return;
        }
        Bundle viewHierarchy = new Bundle();
        String topActivity = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // Only the topmost task is requested; any null or empty step along the way leaves
                // topActivity null.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (runningTasks != null && !runningTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                    if (runningTaskInfo != null) {
                        ComponentName componentName = runningTaskInfo.topActivity;
                        if (componentName != null) {
                            topActivity = componentName.getClassName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The top activity stays unknown.
        }
        // topActivity may still be null, so "activity" can hold null.
        viewHierarchy.putString("activity", topActivity);
        Bundle sizeBundle = new Bundle();
        sizeBundle.putInt("width", adSize.width);
        sizeBundle.putInt("height", adSize.height);
        viewHierarchy.putBundle("size", sizeBundle);
        // An empty parents list leaves out the "parents" key entirely rather than storing an empty
        // array.
        if (this.parents.size() > 0) {
            viewHierarchy.putParcelableArray("parents", this.parents.toArray(new Parcelable[this.parents.size()]));
        }
        // Any existing "view_hierarchy" entry in the target is replaced.
        adSlotInfoBundle.putBundle("view_hierarchy", viewHierarchy);
    }
}
