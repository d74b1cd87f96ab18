package stats;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import ping.PingCallback;

/**
 * Pings the speed-test server: the time a TCP connection to its host takes.
 */
public final class SpeedTestPinger {
    public static final int TIMEOUT_MS = 2000;

    public final String host;
    public final int port;
    public final PingCallback callback;

    public SpeedTestPinger(String url, PingCallback callback) {
        URI uri = URI.create(url);
        this.host = uri.getHost();
        this.port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        this.callback = callback;
    }

    /** One ping; a host that does not answer reports nothing. */
    public void ping() {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            callback.onResult((System.nanoTime() - start) / 1000000L);
        } catch (Exception ignored) {
        }
    }
}
