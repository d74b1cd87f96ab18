/*
 * Deferred action that, when invoked, runs ActivityHelper.setup on the activity given at
 * construction and returns null.
 */
package app.ads;

import action.Invocable;
import pinger.gamepingbooster.antilag.MainActivity;

public final class StartupAction implements Invocable {
    public StartupAction(MainActivity activity) {
        this.activity = activity;
    }
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        ActivityHelper.setup(activity);
        return null;
    }
}
