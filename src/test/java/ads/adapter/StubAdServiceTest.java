/*
 * Checks that StubAdService, when asked to load, returns false and logs under the "Ads" tag that
 * the service is missing. The failure reaches the listener registered with W1 only once the main
 * looper runs.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubAdServiceTest {
    @Test
    public void loadLogsTheMissingServiceAndTellsTheListenerItFailed() {
        List<Integer> failures = new ArrayList<>();
        StubAdService service = new StubAdService();
        service.W1(failures::add);
        assertFalse(service.G0(null));
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("Google Play services is either missing"));
        // The failure is posted to the main thread, not reported during the call.
        assertTrue(failures.isEmpty());
        // Draining the main looper delivers exactly one failure code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
    }
}
