/*
 * Settings screen with three switches (realtime, best DNS, auto-ping) whose states persist as
 * booleans in the private "preferences" file. initView attaches the listeners first and then
 * restores each switch from storage, so a restored value that changes a switch runs its listener
 * as if the user had flipped it. The static getters let other classes read the same flags;
 * FragmentPinger reads getRealtime. Taps on the realtime and auto-ping switches and on the boost
 * button are gated by checks on a_2.
 */
package pinger.gamepingbooster.antilag.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;
import androidx.navigation.NavController;

import com.sdk.billinglibrary.a_2;

import gh.e_2;

import java.util.ArrayList;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.databinding.FragmentAdvancedBinding;

public class FragmentAdvanced extends BaseFragment<FragmentAdvancedBinding> {
    private final static String PREFERENCES = "preferences";
    private final static String KEY_REALTIME = "realtime";
    private final static String KEY_AUTO_PING = "autoping";
    private final static String KEY_AUTO_PING_APPS = "autoping_apps";
    private final static String KEY_BEST_DNS = "best_dns";

    /**
     * Navigates to the auto-ping screen when a_2.c() returns 1. Otherwise it calls a_2.d with the
     * activity if a_2.b() is true, and if neither holds the tap does nothing.
     */
    private void onAutoPingBoostClick(View view) {
        if(a_2.c() == 1) {
            NavController controller = findNavController();
            controller.navigate(R.id.action_fragmentAdvanced_to_fragmentAutoping);
        } else if (a_2.b()){
            a_2.d(getActivity(),null);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initView() {
        // On touch-down with a_2.b() true, a_2.d runs and the touch is consumed, so the switch
        // does not toggle. With a_2.b() false, or for any other action, returning false lets the
        // switch handle the touch normally.
        binding.toggleRealtime.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (a_2.b()) {
                    a_2.d(getActivity(),null);
                } else {
                    return false;
                }
                return true;
            }
            return false;
        });
        // Persists the new state. When turned on it calls DNSService.b(0); when turned off it
        // posts, through App.d, a notification with id DNSService.h built from the status_off
        // icon.
        binding.toggleRealtime.setOnCheckedChangeListener((compoundButton, b) -> {
            setRealtime(getContext(), b);
            if (b) {
                DNSService.b(0);
            } else {
                App.d.notify(DNSService.h, DNSService.a(IconCompat.createWithResource(App.c_4, R.drawable.status_off)));
            }
        });
        binding.toggleBestDns.setOnCheckedChangeListener((compoundButton, b) -> {
            setBestDns(getContext(), b);
        });
        binding.toggleAutoping.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (a_2.b()) {
                    a_2.d(getActivity(),null);
                } else {
                    return false;
                }
                return true;
            }
            return false;
        });
        // Besides persisting, copies the flag into the running service's f field. App.e is null
        // when no service exists, and then only the preference changes.
        binding.toggleAutoping.setOnCheckedChangeListener((compoundButton, b) -> {
            setAutoPing(getContext(), b);
            DNSService service = App.e;
            if (service != null) service.f = b;
        });

        // Restored after the listeners are attached. Any stored value that differs from the
        // switch's current state fires its listener, which writes the same value back; for
        // realtime it also repeats the DNSService side effect.
        binding.toggleBestDns.setChecked(getBestDns(getContext()));
        binding.toggleRealtime.setChecked(getRealtime(getContext()));
        binding.toggleAutoping.setChecked(getAutoPing(getContext()));
        // Syncs the service flag directly, because setChecked fires no listener when the stored
        // value already matches the switch.
        DNSService service = App.e;
        if (service != null) service.f = getAutoPing(getContext());

        binding.btnAutopingBoost.setOnClickListener(this::onAutoPingBoostClick);
        // The label shows the size of the list e_2.b returns: for example, 3 entries give "3 "
        // followed by the app string.
        ArrayList<?> apps = e_2.b(getContext());
        binding.txtAppsNum.setText(apps.size() + " " + getString(R.string.app));
    }

    @Override
    public FragmentAdvancedBinding bind(LayoutInflater layoutInflater) {
        return FragmentAdvancedBinding.inflate(layoutInflater);
    }

    /**
     * Each getter returns false when its key has never been written.
     */
    public static boolean getRealtime(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_REALTIME, false);
    }

    public static boolean getBestDns(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_BEST_DNS, false);
    }

    public static boolean getAutoPing(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_PING, false);
    }

    /**
     * apply() updates the in-memory preferences at once, so the getters see the new value right
     * away, while the disk write happens asynchronously.
     */
    private static void setAutoPing(Context context, boolean b) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTO_PING, b).apply();
    }

    private static void setRealtime(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_REALTIME, value).apply();
    }

    private static void setBestDns(Context context, boolean value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_BEST_DNS, value).apply();
    }

}
