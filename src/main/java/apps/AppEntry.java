package apps;

import android.graphics.drawable.Drawable;

/**
 * A row of the app list: the app, its icon and whether auto boost is on for it.
 */
public final class AppEntry {
    public boolean selected;
    public AppInfo info;
    public Drawable icon;
}
