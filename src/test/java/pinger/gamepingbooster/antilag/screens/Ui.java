package pinger.gamepingbooster.antilag.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

import pinger.gamepingbooster.antilag.AppHost;
import pinger.gamepingbooster.antilag.R;

/** Taps and looks of the screens tests: what a user does and sees. */
final class Ui {
    private Ui() {}

    static void tapTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).view.performClick();
        AppHost.idle();
    }

    /** Taps a toolbar's navigation icon (menu or back). */
    static void tapNavigationIcon(Activity activity, int toolbarId) {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        drawFrames(activity);
    }

    /**
     * Lets time pass and draws the window, as the screen does each frame: the host lays views out but
     * never draws them, and a drawer slides (and settles open or closed) only while it is drawn.
     */
    static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(new Canvas(bitmap));
        }
    }

    /** How many rating prompts (the stand-in's AlertDialog) have been shown. */
    static int ratingPrompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) n++;
        }
        return n;
    }

    /** The activities started so far, dropped from the record; null when none. */
    static Intent lastStarted(Activity activity) {
        Intent last = null;
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }
}
