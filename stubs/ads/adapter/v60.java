// Stand-in for the ad SDK's interface v60 (a native ad controller).
package ads.adapter;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public interface v60 {
    JSONObject l();

    Map<String, WeakReference<View>> n();

    void onClick(View view);

    void onTouch(View view, MotionEvent event);

    JSONObject k();
}
