/*
 * Exercises the pieces that fill a request Bundle with signals: the battery writer, the
 * view-hierarchy collector with its global switch, the empty signal provider, and the future
 * provider that hands its work to an executor. Each writer is checked for adding its sub-bundle
 * without disturbing keys that are already there. ViewHierarchyFlags.ENABLED is static, so it is
 * restored in a finally block to keep it from leaking into other tests.
 */
package ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignalsTest {
    @Test
    public void signalWritersAndProvidersFillTheirParts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        Bundle device = new Bundle();
        device.putString("model", "x");
        bundle.putBundle("device", device);
        // The device bundle already exists with a model, so the writer must merge the battery
        // bundle into it rather than replace it.
        new BatterySignalWriter(0.5, true).write(bundle);
        assertEquals("x", bundle.getBundle("device").getString("model"));
        Bundle battery = bundle.getBundle("device").getBundle("battery");
        assertTrue(battery.getBoolean("is_charging"));
        assertEquals(0.5, battery.getDouble("battery_level"), 0);
        Bundle fresh = new Bundle();
        // On a bundle with no device entry, the writer creates one, and a level of 1 is read back
        // as 1.0.
        new BatterySignalWriter(1, false).write(fresh);
        assertEquals(1, fresh.getBundle("device").getBundle("battery").getDouble("battery_level"), 0);

        AdSizeInfo size = new AdSizeInfo();
        size.width = 320;
        size.height = 50;
        List<Parcelable> parents = Collections.singletonList(new Bundle());
        Bundle slot = new Bundle();
        new ViewHierarchyCollector(context, size, parents).write(slot);
        Bundle hierarchy = slot.getBundle("view_hierarchy");
        assertEquals(320, hierarchy.getBundle("size").getInt("width"));
        assertEquals(50, hierarchy.getBundle("size").getInt("height"));
        assertEquals(1, hierarchy.getParcelableArray("parents").length);
        // Writing again with no parents replaces the hierarchy bundle, and the parents key is left
        // out rather than stored as an empty array.
        new ViewHierarchyCollector(context, size, Collections.emptyList()).write(slot);
        assertFalse(slot.getBundle("view_hierarchy").containsKey("parents"));
        ViewHierarchyFlags.ENABLED.value = false;
        try {
            Bundle off = new Bundle();
            // With the flag off, nothing is written at all, not even an empty hierarchy bundle.
            new ViewHierarchyCollector(context, size, parents).write(off);
            assertTrue(off.isEmpty());
        } finally {
            ViewHierarchyFlags.ENABLED.value = true;
        }

        assertTrue(new EmptySignalProvider(null, null, null)
                .emptySignals(Collections.singleton(new ListenerEntry<>())).listeners.isEmpty());

        // The callable goes to the executor; nothing runs on the calling thread.
        List<Runnable> queued = new ArrayList<>();
        SignalsFutureProvider provider = new SignalsFutureProvider(new TaskExecutor(queued::add), context,
                Collections.emptySet());
        FutureResult<SignalsResult> future = provider.getSignalsFuture();
        assertFalse(future.isDone());
        // Running the queued task by hand completes the future, and its result names the provider
        // as its source.
        queued.get(0).run();
        assertSame(provider, future.get().source);
    }
}
