/*
 * Produces signals asynchronously by giving a SignalsCallable built from this provider to the task
 * executor. It returns the resulting future and keeps the context and allowed names alongside.
 */
package ads.adapter;

import android.content.Context;

import java.util.Set;

import ads.log.SignalsCallable;

public final class SignalsFutureProvider implements SignalsProvider<SignalsResult> {
    public final TaskExecutor taskExecutor;
    public final Context context;
    public final Set<String> allowedNames;

    public SignalsFutureProvider(TaskExecutor taskExecutor, Context context,
            Set<String> allowedNames) {
        this.taskExecutor = taskExecutor;
        this.context = context;
        this.allowedNames = allowedNames;
    }

    @Override
    public final FutureResult<SignalsResult> getSignalsFuture() {
        // Nothing is cached: each call creates and submits a new callable, so two calls run two
        // tasks.
        return this.taskExecutor.submit(new SignalsCallable(this));
    }

  }
