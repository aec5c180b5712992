// Stand-in for the ad SDK's interface sm (an ad session delegate).
package ads.adapter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.ne;
import com.google.android.gms.internal.ads.oe;

import s4.a_2;

public interface sm {
    void X(a_2 wrapper);

    void i(a_2 wrapper, View view);

    a_2 j(String key, WebView webView, String first, String second, String content, oe firstOption, ne secondOption, String extra);

    String k(Context context);

    a_2 l(String key, WebView webView, String first, String second, String content, String extraContent, oe firstOption, ne secondOption, String extra);

    void o(a_2 wrapper, View view);

    boolean p(Context context);

    void zze(a_2 wrapper);
}
