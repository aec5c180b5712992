// Stand-in for the ad SDK's task executor: runs each task on the executor it is given.
package ads.adapter;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskExecutor {
    public final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    public <T> FutureResult<T> submit(Callable<T> task) {
        FutureResult<T> result = new FutureResult<>(task);
        executor.execute(result);
        return result;
    }
}
