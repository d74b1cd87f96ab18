package pinger.gamepingbooster.antilag.screens;

import android.graphics.Paint;
import android.text.TextPaint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The host's Paint (legacy graphics) measures no font height, so text drawn into a bitmap sized from it
 * (the ping notification's icon) gets a bitmap of height 0. This gives text a height in proportion to its
 * size. Use with {@link Text}: a TextPaint made in an earlier test would otherwise keep the plain shadow.
 */
@Implements(Paint.class)
public class FontPaint extends ShadowPaint {
    @Implementation
    protected float ascent() {
        return -0.9f * getTextSize();
    }

    @Implementation
    protected float descent() {
        return 0.25f * getTextSize();
    }

    @Implements(TextPaint.class)
    public static class Text extends FontPaint {}
}
