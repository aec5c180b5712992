// Stand-in for the ad SDK's interface ot0 (a tokenizer).
package ads.adapter;

import java.util.Iterator;

import ads.log.AdapterDispatcher;

public interface ot0 {
    Iterator<String> h(AdapterDispatcher dispatcher, CharSequence sequence);
}
