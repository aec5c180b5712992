// Stand-in for the ad SDK's missing-service notifier: tells the service's listener the load failed.
package ads.core;

import ads.adapter.StubAdService;

public final class LoadFailureNotifier implements Runnable {
    public final StubAdService service;

    public LoadFailureNotifier(StubAdService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.listener != null) {
            service.listener.onAdFailedToLoad(1);
        }
    }
}
