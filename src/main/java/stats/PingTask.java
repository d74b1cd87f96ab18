package stats;

/**
 * Work for the speed-test pinger on a thread of its own; kind 1 takes one ping.
 */
public final class PingTask implements Runnable {
    public final SpeedTestPinger pinger;
    public final int kind;

    public PingTask(SpeedTestPinger pinger, int kind) {
        this.pinger = pinger;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            pinger.ping();
        }
    }
}
