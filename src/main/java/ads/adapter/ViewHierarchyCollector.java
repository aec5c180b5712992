package ads.adapter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import ads.services.AdServices;

/**
 * Adds the top activity, the ad size and the parent views to the ad slot bundle under
 * "view_hierarchy".
 */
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
    public final void write(Object object) {
        Bundle adSlotInfoBundle = (Bundle) object;
        // Nothing is written while the flag is off.
        if (!((Boolean) ViewHierarchyFlags.ENABLED.k())) {
            return;
        }
        Bundle currentRect = new Bundle();
        com.google.android.gms.ads.internal.util.o_2 util = AdServices.INSTANCE.util;
        Context context = this.context;
        String str = null;
        // Any failure while looking up tasks leaves the activity null; it is still stored under
        // "activity".
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (runningTasks != null && !runningTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
                    if (runningTaskInfo != null) {
                        ComponentName componentName = runningTaskInfo.topActivity;
                        if (componentName != null) {
                            str = componentName.getClassName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The top activity stays unknown.
        }
        currentRect.putString("activity", str);
        Bundle sizeBundle = new Bundle();
        sizeBundle.putInt("width", adSize.width);
        sizeBundle.putInt("height", adSize.height);
        currentRect.putBundle("size", sizeBundle);
        // The "parents" key is omitted when there are no parents.
        if (this.parents.size() > 0) {
            List<Parcelable> list = this.parents;
            currentRect.putParcelableArray("parents", (Parcelable[]) list.toArray(new Parcelable[list.size()]));
        }
        adSlotInfoBundle.putBundle("view_hierarchy", currentRect);
    }
}
