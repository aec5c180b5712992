// Stand-in for the ad SDK's listener collection: holds the set it is given.
package ads.adapter;

import java.util.Set;

public final class ListenerCollection {
    public final Set<ListenerEntry<AdEventListener>> listeners;

    public ListenerCollection(Set<ListenerEntry<AdEventListener>> listeners) {
        this.listeners = listeners;
    }
}
