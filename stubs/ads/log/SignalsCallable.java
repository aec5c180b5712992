// Stand-in for the ad SDK's signals task: its result names the provider it came from.
package ads.log;

import java.util.concurrent.Callable;

import ads.adapter.SignalsFutureProvider;
import ads.adapter.SignalsResult;

public final class SignalsCallable implements Callable<SignalsResult> {
    public final SignalsFutureProvider provider;

    public SignalsCallable(SignalsFutureProvider provider) {
        this.provider = provider;
    }

    @Override
    public SignalsResult call() {
        return new SignalsResult(provider);
    }
}
