/*
 * Checks AdapterDispatcher, whose constructor overloads each select a different behaviour: a
 * base64 sink, a packet reader that fills stream.e, value pass-throughs, result reporting and
 * forwarding, a bridge message, a mediation failure handler, a flag-picked delegate and a
 * flag-picked show call. Each case builds one dispatcher per overload and calls the method that
 * overload answers to. The flags on bg are global, so each one changed is reset in a finally
 * block.
 */
package ads.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.dd;
import com.google.android.gms.internal.ads.ej;
import com.google.android.gms.internal.ads.f0_2;
import com.google.android.gms.internal.ads.md;
import com.google.android.gms.internal.ads.p8;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.vm;
import com.google.android.gms.internal.ads.xd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.adapter.bg;
import ads.adapter.d50;
import ads.adapter.fa;
import ads.adapter.fe0;
import ads.adapter.j1_2;
import ads.adapter.ky;
import ads.adapter.mv0;
import ads.adapter.sm;
import ads.adapter.sy;
import s4.b_2;

@RunWith(RobolectricTestRunner.class)
public class AdapterDispatcherTest {
    @Test
    public void mode6GivesUrlSafeUnwrappedBase64() throws Exception {
        // Mode 6 takes bytes through its secondary stream and returns their encoding from
        // toString.
        AdapterDispatcher hash = new AdapterDispatcher(6);
        byte[] ones = new byte[61];
        Arrays.fill(ones, (byte) 0xff);
        ((OutputStream) hash.secondary).write(ones);
        // 61 bytes of 0xff: the first 60 give 80 six-bit groups of 63, which the URL-safe alphabet
        // writes as '_'. The last byte gives "_w" plus two pad characters. No line break appears
        // after 76 characters, so the output is unwrapped.
        assertEquals("_".repeat(80) + "_w==", hash.toString());
    }

    @Test
    public void mode2RegistersEachProgramPidOnceAndSkipsTheNetworkPid() {
        f0_2 stream = new f0_2();
        Object known = new Object();
        stream.e.put(0, "pat");
        stream.e.put(0x101, known);
        // The map starts with two entries: the key 0 entry and an unrelated object at 0x101 that
        // must survive.
        AdapterDispatcher pat = new AdapterDispatcher(stream);
        // This first packet must leave the map as it was, with its two entries.
        pat.f(new fa(new byte[] {1, (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 5, (byte) 0xe2, 0}));
        assertEquals(2, stream.e.size());
        // After this packet, the assertions show no entry at 0 or 0x10, the 0x101 object
        // untouched, a single reader for pid 0x100 added, and stream.k at 1.
        pat.f(new fa(new byte[] {0, (byte) 0x80, 0, 0, 0, 0, 0, 0,
                0, 0, (byte) 0xe0, 0x10,
                0, 1, (byte) 0xe1, 0x00,
                0, 2, (byte) 0xe1, 0x01,
                0, 3, (byte) 0xe1, 0x00}));
        assertNull(stream.e.get(0));
        assertNull(stream.e.get(0x10));
        assertSame(known, stream.e.get(0x101));
        assertEquals(0x100, ((j1_2) stream.e.get(0x100)).reader.pid);
        assertEquals(2, stream.e.size());
        assertEquals(1, stream.k);
    }

    @Test
    public void passThroughModesHandOnTheirValues() {
        // The p8 supplier's value becomes the dispatcher's toString, and a RemoteException from it
        // yields null instead of propagating.
        assertEquals("value", new AdapterDispatcher((p8) () -> "value").toString());
        assertNull(new AdapterDispatcher((p8) () -> {
            throw new RemoteException();
        }).toString());

        ai owner = new ai();
        owner.n = owner;
        owner.o = owner;
        owner.p = owner;
        AdapterDispatcher report = new AdapterDispatcher(owner, "key");
        report.m("result");
        assertEquals("key", owner.key);
        assertEquals("result", owner.value);
        assertSame(owner, owner.report);
        // A failure reported after a result clears the stored value.
        report.v(new Exception());
        assertNull(owner.value);

        List<Object> told = new ArrayList<>();
        // With an sy, results and failures are forwarded to the mv0 in the order they arrive.
        AdapterDispatcher tracked = new AdapterDispatcher(new sy(), new mv0() {
            @Override
            public void m(Object result) {
                told.add(result);
            }

            @Override
            public void v(Throwable throwable) {
                told.add(throwable);
            }
        });
        ky item = new ky() {
        };
        Throwable failure = new Throwable();
        tracked.m(item);
        tracked.v(failure);
        assertEquals(Arrays.asList(item, failure), told);

        ej bridge = new ej();
        // e(true) sends a validatorHtmlLoaded message that carries the map's id through the
        // bridge.
        new AdapterDispatcher(bridge, Collections.singletonMap("id", "7")).e(true);
        assertEquals("sendMessageToNativeJs", bridge.type);
        Map<String, String> message = new HashMap<>();
        message.put("messageType", "validatorHtmlLoaded");
        message.put("id", "7");
        assertEquals(message, bridge.message);

        md mediation = new md();
        mediation.i = "adapter";
        dd listener = new dd();
        a_2 error = new a_2(3, "no fill", "test");
        // On failure, the listener gets the error with its code and message, and a line with the
        // code, message and domain is logged under "Ads".
        new AdapterDispatcher(mediation, listener).h(error);
        assertSame(error, listener.error);
        assertEquals(3, listener.code);
        assertEquals("no fill", listener.message);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals("java.lang.Stringfailed to load mediation ad: ErrorCode = 3. ErrorMessage = no fill. ErrorDomain = test",
                logs.get(logs.size() - 1).msg);
        List<a_2> errors = new ArrayList<>();
        // With an xd as the first argument, the error is delivered to it.
        new AdapterDispatcher((xd) errors::add, listener).h(error);
        assertEquals(Collections.singletonList(error), errors);
    }

    @Test
    public void flagsPickTheDelegateAndTheShowCall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Object[]> calls = new ArrayList<>();
        AdapterDispatcher delegating = new AdapterDispatcher(delegate("first", calls), delegate("second", calls));
        assertEquals("first", delegating.k(context));
        // Turning bg.i3 off switches k to the second delegate.
        bg.i3.value = false;
        try {
            assertEquals("second", delegating.k(context));
        } finally {
            bg.i3.value = true;
        }
        // The two k calls recorded first, so this j call is the third entry. The assertion shows
        // its third and fourth arguments replaced by "" and "javascript" before they reach the
        // delegate.
        delegating.j("key", null, "a", "b", "content", null, null, "extra");
        assertArrayEquals(new Object[] {"key", null, "", "javascript", "content", null, null, "extra"}, calls.get(2));

        uk config = new uk();
        config.k = 2;
        vm ad = new vm();
        fe0 holder = new fe0();
        holder.b = ad;
        // With bg.r0 at 2, config.k picks the path: k=2 sets ad.immersive and passes the context
        // wrapped in a b_2 while leaving shown false; k=1 sets shown.
        AdapterDispatcher show = new AdapterDispatcher(config, holder);
        bg.r0.value = 2;
        try {
            show.D(true, context, null);
            assertTrue(ad.immersive);
            assertSame(context, ((b_2<?>) ad.shownWith).value);
            assertFalse(ad.shown);
            config.k = 1;
            show.D(false, context, null);
            assertTrue(ad.shown);
        } finally {
            bg.r0.value = 0;
        }
        RuntimeException cause = new RuntimeException();
        holder.b = new vm() {
            @Override
            public void o3(s4.a_2 context) {
                throw cause;
            }
        };
        // An exception thrown from o3 comes back wrapped in a d50, with the original as its cause.
        assertSame(cause, assertThrows(d50.class, () -> show.D(false, context, null)).getCause());
    }

    /**
     * Builds an sm proxy that appends each call's arguments to calls and returns name from methods
     * returning String, or null otherwise.
     */
    private static sm delegate(String name, List<Object[]> calls) {
        return (sm) Proxy.newProxyInstance(sm.class.getClassLoader(), new Class<?>[] {sm.class}, (proxy, method, args) -> {
            calls.add(args);
            return method.getReturnType() == String.class ? name : null;
        });
    }
}
