/*
 * Checks that AdRequestBuilder turns an AdRequestData into an AdRequestInfo, first with defaults
 * and then with a birthday, a keyword and a test device. It also checks that an interstitial load
 * records the class that called it. The same data object is reused across three builds, so each
 * step depends on the changes made before it. The shared test-device list is emptied in a finally
 * block so that later tests don't inherit this device id.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.internal.ads.h9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import interstitial.AdRequest;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuilderTest {
    @Test
    public void buildsTheRequestInfoFromTheRequestData() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequestData data = new AdRequestData();
        AdRequestInfo info = AdRequestBuilder.INSTANCE.buildAdRequest(context, data);
        // An unset birthday comes out as -1, not as a time.
        assertEquals(-1, info.birthday);
        assertNull(info.keywords);
        assertFalse(info.testMode);
        assertNull(info.callerClass);
        // null and "" both rank below every rating, so the first of them stays the highest.
        assertNull(info.maxContentRating);

        String deviceId = ClientUtil.getDeviceId(context);
        // The Date's millisecond value, 1234, is what the info carries as its birthday.
        data.birthday = new Date(1234);
        data.keywords.add("fight");
        data.testDevices.add(deviceId);
        info = AdRequestBuilder.INSTANCE.buildAdRequest(context, data);
        assertEquals(1234, info.birthday);
        assertEquals(Collections.singletonList("fight"), info.keywords);
        assertTrue(info.testMode);

        // With the per-request list empty, test mode can come only from the global list reached
        // through h9.b().f.
        data.testDevices.clear();
        List<String> globalIds = h9.b().f.testDeviceIds;
        globalIds.add(deviceId);
        try {
            assertTrue(AdRequestBuilder.INSTANCE.buildAdRequest(context, data).testMode);
        } finally {
            globalIds.clear();
        }

        // This test calls loadAd from outside the app's package, so it is reported.
        InterstitialAd ad = new InterstitialAd("unit");
        ad.loadAd(context, new AdRequest(new AdRequest.AdRequestBuilder()), new InterstitialAdLoadCallback() {
        });
        assertEquals(AdRequestBuilderTest.class.getName(), ad.request.callerClass);
    }
}
