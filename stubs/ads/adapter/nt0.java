// Stand-in for the ad SDK's iterable nt0: iterates the dispatcher's tokens of a sequence.
package ads.adapter;

import java.util.Iterator;

import ads.log.AdapterDispatcher;

public final class nt0 implements Iterable<String> {
    public final AdapterDispatcher dispatcher;
    public final CharSequence sequence;

    public nt0(AdapterDispatcher dispatcher, CharSequence sequence) {
        this.dispatcher = dispatcher;
        this.sequence = sequence;
    }

    @Override
    public Iterator<String> iterator() {
        return dispatcher.tokenIterator(sequence);
    }
}
