package stats;

/**
 * Work for the speed-test pinger on a thread of its own; kind 1 takes one ping.
 */
public final class StoreTask implements Runnable {
    public final ResultStore store;
    public final int kind;

    public StoreTask(ResultStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            store.ping();
        }
    }
}
