/*
 * ViewAdComponent built with a null second argument, whose emptySignals hands back an empty
 * ListenerCollection whatever it is given.
 */
package ads.adapter;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class EmptySignalProvider extends ViewAdComponent {
    public EmptySignalProvider(View adFormDefaultView, com.google.android.gms.internal.ads.ii developerPayloadProviderFactory, com.google.android.gms.internal.ads.sm rewardItemFactory) {
        // The second superclass argument is always null here.
        super(adFormDefaultView, null, developerPayloadProviderFactory, rewardItemFactory);
    }

    @Override
    public final ListenerCollection emptySignals(Set<ListenerEntry<AdEventListener>> listeners) {
        // The given listeners are ignored.
        return new ListenerCollection(Collections.emptySet());
    }
}
