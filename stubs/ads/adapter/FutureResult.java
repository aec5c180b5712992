// Stand-in for the ad SDK's future: a FutureTask around the submitted task.
package ads.adapter;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class FutureResult<T> extends FutureTask<T> {
    public FutureResult(Callable<T> task) {
        super(task);
    }
}
