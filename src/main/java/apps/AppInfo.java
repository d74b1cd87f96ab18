package apps;

import java.util.Comparator;

/**
 * One launcher app: its package, label and whether it is a system app.
 */
public final class AppInfo {
    /** Alphabetical by label, ignoring case. */
    public static final Comparator<AppInfo> ORDER = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.label, b.label);

    public String packageName;
    public String label;
    public boolean isSystemApp;
}
