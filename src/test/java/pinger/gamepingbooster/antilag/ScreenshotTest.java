/*
 * Draws the launched app's window into an ARGB_8888 bitmap and saves it as a PNG, on the same
 * screen qualifiers the view dump uses. The DNS responder is started first, as in the view dump.
 * The test fails if PNG compression reports failure.
 */
package pinger.gamepingbooster.antilag;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Part of the start command on x86_64 (native graphics): writes target/launch/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScreenshotTest {
    @Test
    public void screenshotOfTheStartedApp() throws Exception {
        System.setProperty("dns.ping.host", AppHost.startDnsResponder());
        View root = AppHost.launch().getWindow().getDecorView();
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        new File("target/launch").mkdirs();
        try (FileOutputStream fos = new FileOutputStream("target/launch/main.png")) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
    }
}
