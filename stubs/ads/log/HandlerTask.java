// Stand-in for the ad SDK's posted task: holds what it is given.
package ads.log;

import ads.adapter.t6_2;

public final class HandlerTask implements Runnable {
    public final AdapterDispatcher dispatcher;
    public final t6_2 target;

    public HandlerTask(AdapterDispatcher dispatcher, t6_2 target) {
        this.dispatcher = dispatcher;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
