/*
 * Checks four small callbacks: WebSettingsConfigurator's changes to a WebView's settings,
 * NetworkStateCallback's connectivity flag, DebugLoggingReceiver's reset of two static flags, and
 * ContextedAdCallback passing a response's debug text to its helper. bg.t0 is static, so it is put
 * back in a finally block.
 */
package ads.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.util.b_2;
import com.google.android.gms.ads.internal.util.o_2;
import com.google.android.gms.internal.ads.ug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.adapter.bg;
import ads.adapter.wd;
import d.d_2;

@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {
    @Test
    public void settingsFlagsAndMessagesAreApplied() {
        Context context = RuntimeEnvironment.getApplication();
        WebSettings settings = new WebView(context).getSettings();
        // Non-default values are set first, so the assertions show that the configurator changed
        // them.
        settings.setTextZoom(150);
        settings.setAllowContentAccess(true);
        assertEquals(Boolean.TRUE, new WebSettingsConfigurator(context, settings).call());
        assertTrue(settings.getDatabaseEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getDisplayZoomControls());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getAllowContentAccess());
        assertEquals(100, settings.getTextZoom());
        // With bg.t0 off, the text zoom is left as set, so that flag gates the reset to 100.
        bg.t0.value = false;
        try {
            settings.setTextZoom(150);
            new WebSettingsConfigurator(context, settings).call();
            assertEquals(150, settings.getTextZoom());
        } finally {
            bg.t0.value = true;
        }

        NetworkStateCallback network = new NetworkStateCallback();
        network.onAvailable(null);
        assertTrue(o_2.j);
        network.onLost(null);
        assertFalse(o_2.j);

        ug.c = true;
        ug.d = true;
        // The receiver clears both flags and stores the context in d_2.context.
        new DebugLoggingReceiver().onReceive(context, new Intent());
        assertFalse(ug.c);
        assertFalse(ug.d);
        assertSame(context, d_2.context);

        b_2 helper = new b_2();
        ContextedAdCallback callback = new ContextedAdCallback(helper, context);
        // A null response leaves the helper's message untouched.
        callback.m3(null);
        assertNull(helper.message);
        wd response = new wd();
        response.j = "debug info";
        callback.m3(response);
        assertEquals("debug info", helper.message);
    }
}
