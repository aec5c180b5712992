// Stand-in for the ad SDK's tokenizer hi; it does not split, so a sequence is one token.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Iterator;

import ads.adapter.ht0;
import ads.adapter.ot0;
import ads.log.AdapterDispatcher;

public final class hi implements ot0 {
    public final ht0 source;

    public hi(ht0 source) {
        this.source = source;
    }

    @Override
    public Iterator<String> h(AdapterDispatcher dispatcher, CharSequence sequence) {
        return Collections.singletonList(sequence.toString()).iterator();
    }
}
