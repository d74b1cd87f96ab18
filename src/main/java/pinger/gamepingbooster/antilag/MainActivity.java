package pinger.gamepingbooster.antilag;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.StartupAction;
import app.ads.util.CommonUtils;

/**
 * The launcher activity: hosts the navigation graph (main screen, app list, settings screen) and
 * offers the subscription screen at start; the app goes on when that screen closes.
 */
public class MainActivity extends AppCompatActivity {
    public static int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CommonUtils.startBillingActivity(this, new StartupAction(this));
    }
}
