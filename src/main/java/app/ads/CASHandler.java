package app.ads;

import android.app.Application;

/**
 * The application the ad SDK is set up with.
 */
public final class CASHandler {
    public static Application app;
}
