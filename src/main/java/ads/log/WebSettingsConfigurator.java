/*
 * When called, applies a fixed set of WebView settings and returns true. The set is: app cache in
 * the cache directory, a database path, DOM storage, pinch zoom without on-screen controls, text
 * zoom pinned when a flag is on, and content access turned off.
 */
package ads.log;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

import ads.adapter.bg;
import ads.adapter.se;

final public class WebSettingsConfigurator implements Callable {
    public final Context context;
    public final WebSettings webSettings;

    public WebSettingsConfigurator(Context context, WebSettings webSettings) {
        this.context = context;
        this.webSettings = webSettings;
    }

    @Override
    public final Object call() {
        // Without a cache directory the app cache is left unconfigured, and the rest of the
        // settings still apply.
        if (context.getCacheDir() != null) {
            webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            webSettings.setAppCacheMaxSize(0L);
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Only when bg.t0 is on is text zoom fixed at 100 percent; otherwise the current setting
        // is kept.
        if (se.d.c.a(bg.t0).booleanValue()) {
            webSettings.setTextZoom(100);
        }
        webSettings.setAllowContentAccess(false);
        return Boolean.TRUE;
    }
}
