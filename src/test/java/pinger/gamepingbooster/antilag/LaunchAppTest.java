/*
 * Launches the app under Robolectric on a fixed phone-sized screen and writes its visible view
 * tree as indented text. The local DNS responder is started and its host stored in the
 * dns.ping.host property before the launch. The main looper is then idled so posted start-up work
 * settles, and the window's decor view goes to dump, which walks the tree depth-first.
 */
package pinger.gamepingbooster.antilag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start command (README): launches the app and writes its screen to target/launch/views.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchAppTest {
    @Test
    public void launchApp() throws Exception {
        System.setProperty("dns.ping.host", AppHost.startDnsResponder());
        View root = AppHost.launch().getWindow().getDecorView();
        AppHost.idle();
        // Paths are relative to the working directory; without this directory the PrintWriter
        // constructor throws FileNotFoundException.
        new File("target/launch").mkdirs();
        try (PrintWriter w = new PrintWriter("target/launch/views.txt")) {
            dump(root, 0, w);
        }
    }

    /**
     * Prints one line per visible view, indented two spaces per level. For example, a TextView at
     * depth 2 with entry name title and text Hi prints as four spaces, then TextView #title "Hi".
     * A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View v, int depth, PrintWriter w) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // An id with no resource entry, such as one generated at runtime, makes
            // getResourceEntryName throw; the catch prints the raw number instead.
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException generatedId) {
            id = " #" + v.getId();
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, w);
        }
    }
}
