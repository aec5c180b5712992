// Stand-in for the ad SDK's interface vh (a native ad click/touch target).
package ads.adapter;

import android.view.MotionEvent;

import org.json.JSONObject;

public interface vh {
    JSONObject b();

    void c();

    void n(MotionEvent event);

    JSONObject zza();
}
