/*
 * Drives the speed-test tab of the launched app: each test selects the second tab, takes its
 * fragment's binding and checks which views show and what they read. Real runs download either
 * from a local HTTP server, which serve starts and publishes through the speedtest.url property,
 * or from the URL already in that property; restore puts the original value back after each test.
 * The third test skips the network: it feeds progress and completion reports into a callback and
 * pings into the tab's pinger, then compares the shown rate, percent and jitter with the jitter
 * helper.
 */
package pinger.gamepingbooster.antilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.SpeedTestCallback;
import app.ui.SpeedTestFragment;
import app.ui.SpeedTestTask;
import databinding.SpeedTestBinding;
import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.model.SpeedTestMode;

/** The speed-test tab, against a download server on this machine or with the engine's reports fed in. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTabTest {
    /**
     * Read once at class load so restore can undo serve's override; the failed-download test
     * expects nothing to answer at this URL.
     */
    private static final String UNUSED_URL = System.getProperty("speedtest.url");
    private HttpServer server;

    @After
    public void restore() {
        System.setProperty("speedtest.url", UNUSED_URL);
        // stop(0) closes at once, without waiting for exchanges still writing their chunks.
        if (server != null) server.stop(0);
    }

    /** Serves chunks of 64 KiB, one every pauseMs, with their length announced (so the download ends). */
    private void serve(int chunks, int pauseMs) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Exchanges run on pooled threads, so a response that sleeps between chunks does not hold
        // up the next request, such as the second run's download.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // A fixed length is announced, for example 15 chunks give 983040 bytes, so the client
            // sees the body end instead of waiting for the connection to close.
            exchange.sendResponseHeaders(200, chunks * 65536L);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < chunks; i++) {
                    out.write(new byte[65536]);
                    out.flush();
                    // 15 chunks at 100 ms stretch a download over about 1.5 s, long enough for
                    // progress and ping readings to appear.
                    Thread.sleep(pauseMs);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        System.setProperty("speedtest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin");
    }

    private static SpeedTestFragment speedTab() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppHost.launch();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.idle();
        // FragmentStateAdapter tags each page "f" plus its item id, so f1 is the second page, the
        // one just selected.
        return (SpeedTestFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** Mean absolute deviation of the pings from their (truncated) mean, truncated: the jitter rule. */
    private static long jitter(List<Long> pings) {
        // The mean is truncated before the deviations are taken. Pings 10, 20, 35 give a mean of
        // 21 (65/3 = 21.67), deviations 11, 1, 14 and a jitter of 8 (26/3 = 8.67). An empty list
        // gives 0 through orElse.
        long mean = (long) pings.stream().mapToLong(Long::longValue).average().orElse(0);
        return (long) pings.stream().mapToLong(p -> Math.abs(p - mean)).average().orElse(0);
    }

    private static SpeedTestReport report(float percent, long bitsPerSecond) {
        // bitsPerSecond / 8 is integer division for the byte rate, for example 25_500_000 gives
        // 3_187_500; only the percent and the two rates vary.
        return new SpeedTestReport(SpeedTestMode.DOWNLOAD, percent, 0, 0, 0, 0,
                BigDecimal.valueOf(bitsPerSecond / 8), BigDecimal.valueOf(bitsPerSecond), 1);
    }

    @Test
    public void aSpeedTestShowsProgressPingRateAndJitterAndCanRunAgain() throws Exception {
        serve(15, 100);
        SpeedTestFragment tab = speedTab();
        SpeedTestBinding b = tab.binding;

        // Checked right after the click, with no idle: the start button and results hide, and the
        // spinner is already animating.
        b.startButton.performClick();
        assertFalse(shown(b.startButton));
        assertFalse(shown(b.resultsContainer));
        assertTrue(shown(b.progressContainer));
        assertTrue(shown(b.spinner));
        assertNotNull(b.spinner.getAnimation());

        // Both readings come from background work, so the test polls for a percent and a ping
        // value before comparing them.
        AppHost.await(() -> text(b.progressText).endsWith("%") && text(b.pingValueText).endsWith("ms"));
        assertEquals(b.progressBar.getProgress() + "%", text(b.progressText));
        assertTrue(text(b.pingValueText).matches("\\d+ms"));
        // A slow ping from this run: the next run must not count it.
        tab.pinger.callback.onResult(400);

        // The start button coming back marks the end of the run.
        AppHost.await(() -> shown(b.startButton));
        assertEquals(app().getString(R.string.complete), text(b.statusText));
        assertTrue(b.gauge.getTargetValue() > 0);
        // The speed text is the gauge's target formatted to one decimal in the default locale.
        assertEquals(String.format("%.1f", b.gauge.getTargetValue()), text(b.speedText));
        assertTrue(shown(b.resultsContainer) && shown(b.averageLayout));
        assertFalse(shown(b.progressContainer) || shown(b.spinner));
        // The shown jitter must equal the jitter rule applied to the pings this run recorded.
        assertEquals(jitter(tab.pings) + "ms", text(b.jitterText));

        b.startButton.performClick();
        assertTrue(shown(b.progressContainer));
        AppHost.await(() -> shown(b.startButton));
        // The 400 ms result fed during the first run must be gone from the list after the second
        // run.
        assertFalse(tab.pings.contains(400L));
        assertEquals(jitter(new ArrayList<>(tab.pings)) + "ms", text(b.jitterText));
    }

    @Test
    public void aFailedDownloadShowsTheErrorStateAndStops() throws Exception {
        SpeedTestBinding b = speedTab().binding; // speedtest.url: an unused local port

        b.startButton.performClick();
        AppHost.await(() -> shown(b.startButton));
        assertEquals("Error!", text(b.statusText));
        assertEquals("-", text(b.speedText));
        assertEquals(app().getString(R.string.test_again), text(b.startButton));
        assertFalse(shown(b.progressContainer) || shown(b.spinner));
        assertTrue(shown(b.statusText) && shown(b.resultsContainer));

        // No more progress reports once the run has failed.
        Thread.sleep(1500);
        // Waits past the time a still-running download would report again, then drains the looper
        // so any late post would reach the views.
        AppHost.idle();
        // The progress text stays empty because the run failed before any report.
        assertEquals("", text(b.progressText));
    }

    @Test
    public void reportsSetProgressAndRateAndTheJitterIsTheMeanDeviationOfThePings() throws Exception {
        SpeedTestFragment tab = speedTab();
        SpeedTestBinding b = tab.binding;
        // A separate callback on a new task bound to the same fragment, so reports reach the tab's
        // views without a real download.
        SpeedTestCallback callback = new SpeedTestCallback(new SpeedTestTask(tab));

        // 42.9 percent is truncated to 42 for both the text and the bar; 25_500_000 bits per
        // second puts 25.5 on the gauge.
        callback.onProgress(42.9f, report(42.9f, 25_500_000));
        AppHost.idle();
        assertEquals("42%", text(b.progressText));
        assertEquals(42, b.progressBar.getProgress());
        assertEquals(25.5f, b.gauge.getTargetValue(), 0.001f);

        // No pings: jitter 0ms.
        callback.onCompletion(report(100, 12_345_678));
        AppHost.idle();
        // 12_345_678 bits per second sets the gauge to 12.345678, and the text rounds it to 12.3.
        assertEquals("12.3", text(b.speedText));
        assertEquals(12.345678f, b.gauge.getTargetValue(), 0.0001f);
        assertEquals("0ms", text(b.jitterText));

        // Pings 10, 20, 30: mean 20, deviations 10, 0, 10, jitter 6.67 shown as 6ms.
        for (long ping : new long[] {10, 20, 30}) tab.pinger.callback.onResult(ping);
        AppHost.idle();
        // The ping text shows the latest result, here 30.
        assertEquals("30ms", text(b.pingValueText));
        callback.onCompletion(report(100, 1_000_000));
        AppHost.idle();
        assertEquals("1.0", text(b.speedText));
        assertEquals("6ms", text(b.jitterText));
    }
}
