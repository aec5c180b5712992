/*
 * Packs many small callback roles into one class. Each constructor records a mode number and
 * stores the two collaborators its role needs in the untyped primary and secondary slots. Each
 * interface method casts those slots back to the types its role expects. Only g, h, m, v and
 * toString switch on mode; every other method assumes the instance was built for its role, and its
 * casts fail otherwise. The sm methods forward to currentDelegate, which picks one of two stored
 * delegates on each call.
 */
package ads.log;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.cg;
import com.google.android.gms.internal.ads.cj;
import com.google.android.gms.internal.ads.dd;
import com.google.android.gms.internal.ads.ej;
import com.google.android.gms.internal.ads.gn;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.jp;
import com.google.android.gms.internal.ads.md;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.ne;
import com.google.android.gms.internal.ads.ni;
import com.google.android.gms.internal.ads.oe;
import com.google.android.gms.internal.ads.p8;
import com.google.android.gms.internal.ads.rm;
import com.google.android.gms.internal.ads.t9;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.tm;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.vm;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.xd;
import com.google.android.gms.internal.ads.xz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import ads.adapter.at;
import ads.adapter.bg;
import ads.adapter.d50;
import ads.adapter.ea;
import ads.adapter.fa;
import ads.adapter.fe0;
import ads.adapter.gt0;
import ads.adapter.h6_2;
import ads.adapter.ht0;
import ads.adapter.i1_2;
import ads.adapter.ig0;
import ads.adapter.iq0;
import ads.adapter.j1_2;
import ads.adapter.j2_2;
import ads.adapter.kp;
import ads.adapter.ky;
import ads.adapter.l00;
import ads.adapter.lf0;
import ads.adapter.lu;
import ads.adapter.mv0;
import ads.adapter.nn0;
import ads.adapter.nt0;
import ads.adapter.ot0;
import ads.adapter.p41;
import ads.adapter.q40;
import ads.adapter.q41;
import ads.adapter.s10;
import ads.adapter.se;
import ads.adapter.sm;
import ads.adapter.sy;
import ads.adapter.t6_2;
import ads.adapter.v60;
import ads.adapter.vf;
import ads.adapter.vh;
import ads.adapter.wa1;
import ads.adapter.wu0;
import ads.adapter.zv0;
import s4.a_2;
import s4.b_2;
import a4.h_2;
import b4.e_2;
import t0.c_2;

final public class AdapterDispatcher implements kp, e_2, i1_2, com.google.android.gms.ads.mediation.b_2, cg, mv0, vh, at, sm, ui, gn, lf0, s10 {
    /**
     * Set once by a constructor; the numbers only matter against the switch cases in g, h, m, v
     * and toString.
     */
    public final int mode;
    /**
     * Types vary by mode; a mode-6 toString sets both to null after reading them.
     */
    public Object primary, secondary;

    /**
     * The source is wrapped in hi; the static type hi decides which constructor, and so which
     * mode, is used.
     */
    public static AdapterDispatcher ofWrapped(ht0 source){
        return new AdapterDispatcher(new hi(source));
    }

    /**
     * Mode 17 role: tells the vm in adHolder.b whether the ad is immersive, then shows it one of
     * two ways, chosen by comparing config.c.k with the bg.r0 flag. Any Throwable from a show call
     * becomes nn0. Each nn0 reaching the outer catch is logged and rethrown as d50 with the
     * original cause, so callers only see d50.
     */
    @Override
    public void D(boolean immersive, Context context, l00 callback) throws d50 {
        uk config = (uk) primary;
        fe0 adHolder = (fe0) secondary;
        Objects.requireNonNull(config);
        try {
            vm mediationAd = (vm) adHolder.b;
            mediationAd.b(immersive);
            // With k of 5 and a flag value of 3 the context-taking o3 path runs; with k of 2 the
            // no-argument M path runs; equal values take o3.
            if (config.c.k >= se.d.c.a(bg.r0).intValue()) {
                vm contextAd = (vm) adHolder.b;
                Objects.requireNonNull(contextAd);
                try {
                    contextAd.a.o3(new b_2<>(context));
                } catch (Throwable e) {
                    throw new nn0(e);
                }
            } else {
                vm plainAd = (vm) adHolder.b;
                Objects.requireNonNull(plainAd);
                try {
                    plainAd.a.M();
                } catch (Throwable e) {
                    throw new nn0(e);
                }
            }
        } catch (nn0 e) {
            AdLog.i("Cannot show interstitial.");
            throw new d50(e.getCause());
        }
    }

    @Override
    public void X(a_2 wrapper) {
        currentDelegate().X(wrapper);
    }

    @Override
    public void a(String url) {
        // Mode 0 role: forwards the stored context and user-agent string, together with the url,
        // to o_2.m.
        com.google.android.gms.ads.internal.util.o_2.m((Context) primary, (String) secondary, url);
    }

    /**
     * Mode 13 role; b, c, n and zza all cast primary to the v60 controller given to that
     * constructor.
     */
    @Override
    public JSONObject b() {
        return ((v60) primary).l();
    }

    /**
     * Calls onClick with the stored ViewGroup at most once, and only if some name in cj.v has an
     * entry in the controller's view map. A null map or no match does nothing. A mapped key is
     * enough even if its WeakReference was cleared. For names [a, b] with only b mapped, index 0
     * misses, index 1 hits, and the method returns after one click.
     */
    @Override
    public void c() {
        v60 controller = (v60) primary;
        jp<String> assetNames = cj.v;
        Map<String, WeakReference<View>> views = controller.n();
        if (views != null) {
            // The loop bound comes from the wu0 field l, so cj.v must be a wu0 here.
            int nameCount = ((wu0) assetNames).l;
            int i = 0;
            while (i < nameCount) {
                int next = i+1;
                if (views.get((String) ((wu0) assetNames).get(i)) == null) {
                    i = next;
                } else {
                    controller.onClick((ViewGroup)secondary);
                    return;
                }
            }
        }
    }

    @Override
    public void d(iq0 source, wa1 payload, c_2 callback) {
    }

    /**
     * Mode 14 role: the loaded flag is ignored. The message always has type validatorHtmlLoaded
     * and the stored map's id, which is null if the map has no id key.
     */
    @Override
    public void e(boolean loaded) {
        ej jsBridge = (ej) primary;
        Map<String, String> map = (Map) secondary;
        Objects.requireNonNull(jsBridge);
        HashMap message = new HashMap();
        message.put("messageType", "validatorHtmlLoaded");
        message.put("id", map.get("id"));
        jsBridge.b.b("sendMessageToNativeJs", message);
    }

    /**
     * Mode 2 role: fills the f0_2 in secondary and reuses the constructor's ea as a 4-byte scratch
     * buffer for every entry. It returns early unless the first s() result is 0 and the next s()
     * result has bit 0x80 set.
     */
    @Override
    public void f(fa reader) {
        if (reader.s() != 0) {
            return;
        }
        if ((reader.s() & 0x80) == 0) {
            return;
        }
        reader.g(6);
        // Each entry fills the 4-byte buffer, hence the division; e.g. 14 gives 3 entries and the
        // remainder is dropped.
        int entryCount = reader.i() / 4;
        for (int i = 0; i < entryCount; i++) {
            reader.a((ea) primary, 4);
            // Per entry, f and x get 16, then 3, then 13, which sum to 32, the bit size of the
            // buffer.
            int number = ((ea) primary).f(16);
            ((ea) primary).x(3);
            // Entries whose first field is 0 register nothing. The others register their key at
            // most once, so a repeated key leaves e and k unchanged.
            if (number == 0) {
                ((ea) primary).x(13);
            } else {
                int key = ((ea) primary).f(13);
                if (((com.google.android.gms.internal.ads.f0_2) secondary).e.get(key) == null) {
                    com.google.android.gms.internal.ads.f0_2 target = (com.google.android.gms.internal.ads.f0_2) secondary;
                    com.google.android.gms.internal.ads.e0_2 entryReader = new com.google.android.gms.internal.ads.e0_2(target, key);
                    // The new e0_2 holds both the target and the key, and k counts only the keys
                    // added here.
                    target.e.put(key, new j1_2(entryReader));
                    ((com.google.android.gms.internal.ads.f0_2) secondary).k++;
                }
            }
        }
        ((com.google.android.gms.internal.ads.f0_2) secondary).e.remove(0);
    }

    /**
     * Modes 21 and 22 pass their sender and stored event or update to the listener's o or s. Modes
     * 23, 24 and all others ignore the listener.
     */
    @Override
    public void g(Object listener) {
        switch (mode) {
            case 21:
                p41 sender = (p41) primary;
                vf event = (vf) secondary;
                q41<Object> eventListener = (q41)listener;
                eventListener.o(sender, event);
                return;
            case 22:
                p41 updateSender = (p41) primary;
                lu update = (lu) secondary;
                q41<Object> updateListener = (q41)listener;
                updateListener.s(updateSender, update);
                int value = update.a;
                return;
            case 23:
                return;
            case 24:
                return;
            default:
                return;
        }
    }

    /**
     * Mode 8 logs the failure with the mediation adapter's class name, then reports it to the dd
     * listener three ways: the converted error, the code with the message, and the code alone. All
     * other modes treat primary as the xd from the mode 9 constructor. RemoteException is logged
     * and swallowed on both paths.
     */
    @Override
    public void h(com.google.android.gms.ads.a_2 error) {
        switch (mode) {
            case 8:
                try {
                    String canonicalName = ((md) secondary).i.getClass().getCanonicalName();
                    int code = error.a;
                    String message = error.b;
                    String domain = error.c;
                    // The capacity is only a sizing hint; StringBuilder grows past it if the texts
                    // are longer.
                    AdLog.e(new StringBuilder(String.valueOf(canonicalName).length() + 85 + String.valueOf(message).length() + String.valueOf(domain).length()).append(canonicalName).append("failed to load mediation ad: ErrorCode = ").append(code).append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain).toString());
                    ((dd) primary).x0(error.a());
                    ((dd) primary).b1(error.a, error.b);
                    ((dd) primary).z(error.a);
                } catch (RemoteException e) {
                    AdLog.h("", e);
                }
                return;
            default:
                try {
                    ((xd) primary).r(error.a());
                } catch (RemoteException e) {
                    AdLog.h("", e);
                }
                return;
        }
    }

    @Override
    public void i(a_2 wrapper, View view) {
        currentDelegate().i(wrapper, view);
    }

    /**
     * j and l both drop the two strings passed in and send an empty string and javascript in their
     * places; the other arguments pass through unchanged.
     */
    @Override
    public a_2 j(String key, WebView webView, String ignoredFirst, String ignoredSecond, String content, oe firstOption, ne secondOption, String extra) {
        return currentDelegate().j(key, webView, "", "javascript", content, firstOption, secondOption, extra);
    }

    @Override
    public String k(Context context) {
        return currentDelegate().k(context);
    }

    @Override
    public a_2 l(String key, WebView webView, String ignoredFirst, String ignoredSecond, String content, String extraContent, oe firstOption, ne secondOption, String extra) {
        return currentDelegate().l(key, webView, "", "javascript", content, extraContent, firstOption, secondOption, extra);
    }

    /**
     * Success side of v. Mode 11 makes the same owner.p.a call as v, but with the result string
     * where v passes null. Mode 12 calls sy.a on the tracker before forwarding, as v does. Every
     * other mode takes the mode 15 layout and hands rm and tm to the mh result.
     */
    @Override
    public void m(Object result) {
        switch (mode) {
            case 11:
                String value = (String) result;
                ai owner = (ai) primary;
                owner.p.a(owner.o.b(owner.m, owner.n, false, (String) secondary, value, owner.n.d));
                return;
            case 12:
                ky item = (ky) result;
                sy tracker = (sy) secondary;
                sy.a(tracker);
                ((mv0) primary).m(item);
                return;
            default:
                tm config = (tm) secondary;
                mh receiver = (mh) result;
                receiver.J((rm) primary, config);
                return;
        }
    }

    /**
     * Passes a null view, so the controller's onTouch receives only the event.
     */
    @Override
    public void n(MotionEvent ev) {
        ((v60) primary).onTouch(null, ev);
    }

    @Override
    public void o(a_2 wrapper, View view) {
        currentDelegate().o(wrapper, view);
    }

    @Override
    public boolean p(Context context) {
        return currentDelegate().p(context);
    }

    public Iterable<String> iterateChars(CharSequence sequence) {
        Objects.requireNonNull(sequence);
        return new nt0(this, sequence);
    }

    /**
     * Mode 5 role: the task runs later on the stored handler's thread, wrapped in HandlerTask
     * together with this instance.
     */
    public void postRunnable(t6_2 task) {
        ((Handler) primary).post(new HandlerTask(this, task));
    }

    /**
     * Reads the bg.i3 flag on every call: true picks primary, false picks secondary. A flag change
     * therefore affects the next forwarded call without rebuilding anything.
     */
    public sm currentDelegate() {
        return (sm) (se.d.c.a(bg.i3).booleanValue() ? primary : secondary);
    }

    /**
     * Mode 6 returns the encoded text, mode 7 the string fetched at construction, and other modes
     * the default Object text.
     */
    @Override
    public String toString() {
        switch (mode) {
            case 6:
                // The Base64 stream must close first, because a trailing partial group reaches the
                // buffer only on close. For example, one written byte yields its four characters,
                // two of them padding, at that point. A failure is logged and the buffer is still
                // read.
                try {
                    ((Base64OutputStream)secondary).close();
                } catch (IOException e) {
                    AdLog.h("HashManager: Unable to convert to Base64.", e);
                }

                ByteArrayOutputStream buffer = (ByteArrayOutputStream)primary;
                try {
                    // Closing a ByteArrayOutputStream has no effect, so its contents stay
                    // readable. They are decoded with the default charset, which covers the ASCII
                    // Base64 alphabet.
                    buffer.close();
                    return buffer.toString();
                } catch (IOException e) {
                    AdLog.h("HashManager: Unable to convert to Base64.", e);
                    return "";
                } finally {
                    // Both slots are cleared whether or not the read succeeded, so one instance
                    // gives its text only once.
                    primary = null;
                    secondary = null;
                }
            case 7:
                return (String) secondary;
        }
        return super.toString();
    }

    /**
     * Mode 10 role: passes the stored string and Bundle to target.w1 under the fixed name am.
     */
    @Override
    public void u(th target) throws RemoteException {
        target.w1("am", (String) secondary, (Bundle) primary);
    }

    /**
     * Modes other than 11 and 12 drop the throwable without logging it.
     */
    @Override
    public void v(Throwable throwable) {
        switch (mode) {
            case 11:
                ai owner = (ai) primary;
                owner.p.a(owner.o.b(owner.m, owner.n, false, (String) secondary, null, owner.n.d));
                break;
            case 12:
                sy tracker = (sy) secondary;
                sy.a(tracker);
                ((mv0) primary).v(throwable);
                break;
        }
    }

    /**
     * Mode 19 role: the stored ot0 builds the iterator from this instance, whose primary is gt0.a.
     */
    public Iterator<String> tokenIterator(CharSequence sequence) {
        return ((ot0) secondary).h(this, sequence);
    }

    /**
     * Mode 26 role: builds a new xz on each call from the application context and the q40's own
     * zza_5 result.
     */
    @Override
    public ni zza_5() {
        return new xz((Context) primary, ((q40) secondary).zza_5());
    }

    @Override
    public JSONObject zza() {
        return ((v60) primary).k();
    }

    /**
     * Mode 18 role: hands the stored t9 to the host's a member; RemoteException propagates to the
     * caller.
     */
    @Override
    public void zza_3() throws RemoteException {
        ig0 host = (ig0) primary;
        t9 payload = (t9) secondary;
        host.a.W2(payload);
    }

    @Override
    public void zze(a_2 wrapper) {
        currentDelegate().zze(wrapper);
    }

    public AdapterDispatcher(CustomEventAdapter customEventAdapter, h_2 adLog) {
        mode = 1;
        primary = customEventAdapter;
        secondary = adLog;
    }

    public AdapterDispatcher(Context context, String userAgent) {
        this.mode = 0;
        this.primary = context;
        this.secondary = userAgent;
    }

    public AdapterDispatcher(ot0 tokenizer) {
        mode = 19;
        primary = gt0.a;
        secondary = tokenizer;
    }

    /**
     * The callback goes in primary and the tracker in secondary, the layout that m and v read.
     */
    public AdapterDispatcher(sy tracker, mv0 callback) {
        mode = 12;
        secondary = tracker;
        primary = callback;
    }

    public AdapterDispatcher(p41 sender, String value) {
        mode = 25;
        primary = sender;
        secondary = value;
    }

    /**
     * The null check makes a missing handler fail here, not in a later postRunnable.
     */
    public AdapterDispatcher(Handler handler, h6_2 target) {
        mode = 5;
        Objects.requireNonNull(handler);
        primary = handler;
        secondary = target;
    }

    public AdapterDispatcher(p41 sender, vf event) {
        mode = 21;
        primary = sender;
        secondary = event;
    }

    public AdapterDispatcher(p41 sender, lu update) {
        mode = 22;
        primary = sender;
        secondary = update;
    }

    public AdapterDispatcher(p41 sender, zv0 data) {
        mode = 23;
        primary = sender;
        secondary = data;
    }

    public AdapterDispatcher(p41 sender, Exception error) {
        mode = 24;
        primary = sender;
        secondary = error;
    }

    public AdapterDispatcher(com.google.android.gms.internal.ads.f0_2 parser) {
        mode = 2;
        secondary = parser;
        primary = new ea(new byte[4], 4, 2);
    }

    public AdapterDispatcher(String value, j2_2 target) {
        mode = 3;
        secondary = value;
        primary = target;
    }

    public AdapterDispatcher(v60 controller, ViewGroup viewGroup) {
        mode = 13;
        primary = controller;
        secondary = viewGroup;
    }

    public AdapterDispatcher(sm primaryDelegate, sm secondaryDelegate) {
        mode = 16;
        primary = primaryDelegate;
        secondary = secondaryDelegate;
    }

    /**
     * The listener goes in primary and the mediation object in secondary, as h expects.
     */
    public AdapterDispatcher(md mediation, dd listener) {
        mode = 8;
        secondary = mediation;
        primary = listener;
    }


    public AdapterDispatcher(uk config, fe0 adHolder) {
        mode = 17;
        primary = config;
        secondary = adHolder;
    }

    /**
     * source.a() is called only here. A RemoteException is logged and leaves secondary null, which
     * toString then returns.
     */
    public AdapterDispatcher(p8 source) {
        mode = 7;
        primary = source;
        try {
            secondary = source.a();
        } catch (RemoteException e) {
            AdLog.h("", e);
            secondary = null;
        }
    }

    public AdapterDispatcher(ej jsBridge, Map map) {
        mode = 14;
        primary = jsBridge;
        secondary = map;
    }

    public AdapterDispatcher(String value, Bundle bundle) {
        mode = 10;
        secondary = value;
        primary = bundle;
    }

    public AdapterDispatcher(rm target, tm config) {
        mode = 15;
        primary = target;
        secondary = config;
    }

    public AdapterDispatcher(ig0 host, t9 payload) {
        mode = 18;
        primary = host;
        secondary = payload;
    }


    public AdapterDispatcher(xd callback, dd listener) {
        mode = 9;
        primary = callback;
        secondary = listener;
    }

    public AdapterDispatcher(ai owner, String value) {
        mode = 11;
        primary = owner;
        secondary = value;
    }

    /**
     * Keeps the application context, not the one passed in, plus a fresh q40 used by zza_5.
     */
    public AdapterDispatcher(Context context) {
        mode = 26;
        q40 q = new q40();
        primary = context.getApplicationContext();
        secondary = q;
    }

    /**
     * Every mode except 6 gets the shared vp.o and wu0.m. Mode 6 pairs a buffer with initial
     * capacity 4096, which grows as needed, with a Base64 stream that writes into it and that
     * toString later drains.
     */
    public AdapterDispatcher(int mode) {
        this.mode = mode;
        if (mode != 6) {
            primary = vp.o;
            secondary = wu0.m;
            return;
        }
        primary = new ByteArrayOutputStream(4096);
        // NO_PADDING is excluded: the flags are NO_WRAP plus URL_SAFE, giving single-line output
        // with - and _.
        secondary = new Base64OutputStream((ByteArrayOutputStream) primary, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
