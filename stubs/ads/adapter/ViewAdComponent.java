// Stand-in for the ad SDK's view ad component: holds what it is given.
package ads.adapter;

import android.view.View;

import java.util.Set;

public abstract class ViewAdComponent {
    public final View view;
    public final Object config;
    public final com.google.android.gms.internal.ads.ii payloadFactory;
    public final com.google.android.gms.internal.ads.sm rewardFactory;

    public ViewAdComponent(View view, Object config,
            com.google.android.gms.internal.ads.ii payloadFactory,
            com.google.android.gms.internal.ads.sm rewardFactory) {
        this.view = view;
        this.config = config;
        this.payloadFactory = payloadFactory;
        this.rewardFactory = rewardFactory;
    }

    public abstract ListenerCollection emptySignals(Set<ListenerEntry<AdEventListener>> listeners);
}
