/*
 * Main booster screen. The user picks a server from PingDialog, then starts or stops the DNS
 * service through MainViewModel, and the UI redraws itself from the model's state LiveData as the
 * off, loading or on layer. Two MainViewModel instances are used, one scoped to this fragment and
 * one to the activity. The fragment-scoped one drives every observer, and both are set to x_2.c.a
 * when the dns-loaded broadcast arrives. Each chosen server brings its own ping LiveData, which is
 * swapped in and observed both for the on-screen text and, forever, to push values into DNSService
 * while realtime is on.
 */
package pinger.gamepingbooster.antilag.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sdk.billinglibrary.a_2;

import dd.c;

import pinger.gamepingbooster.antilag.App;
import pinger.gamepingbooster.antilag.DNS.DNSService;
import pinger.gamepingbooster.antilag.PingDialog;
import pinger.gamepingbooster.antilag.R;
import pinger.gamepingbooster.antilag.databinding.FragmentPingerBinding;

public class FragmentPinger extends BaseFragment<FragmentPingerBinding> {
    /**
     * Fragment-scoped model; every observer in setObserves reads from this one.
     */
    private MainViewModel mViewModel;
    /**
     * Activity-scoped model, the same instance any caller gets for this activity; this class only
     * writes its state.
     */
    private MainViewModel mActivityModel;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Moves both models to x_2.c.a, which the state observer renders as the on layer.
            if (intent.getAction().equals("action.dns.loaded")) {
                mViewModel.mState.setValue(x_2.c.a);
                mActivityModel.mState.setValue(x_2.c.a);
            }
        }
    };

    /**
     * Added with observeForever, so it keeps running while the fragment is paused. It forwards
     * each ping value to DNSService.b only while App.e and its c and d fields exist and the
     * realtime preference is on.
     */
    private final Observer<Integer> mNotificationObserver = integer -> {
        DNSService service = App.e;
        if (service != null && service.c != null && service.d != null && FragmentAdvanced.getRealtime(App.c_4)) {
            DNSService.b(integer);
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initView() {
        binding.textView2.setOnClickListener(this::onChooserClick);
        binding.startStopL.setOnClickListener(this::onStartStopClick);
        setObserves();
    }

    public FragmentPingerBinding bind(LayoutInflater layoutInflater) {
        return FragmentPingerBinding.inflate(layoutInflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before the view exists, so initView, setObserves and the receiver can
        // all rely on both models.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mActivityModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    private void openChooser() {
        PingDialog dialog = new PingDialog(FragmentPinger.this);
        // The clicked position i is later used as a direct index into fh.a_2.f in onServerChosen.
        dialog.d.setClickListener((view, i) -> onServerChosen(dialog, view, i));
        dialog.d.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Runs after the system VPN consent screen. Any result other than RESULT_OK does nothing, and
     * without a chosen server the start is refused with a toast.
     */
    private void onVpnResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (mViewModel.mServer.getValue() == null) {
                Toast.makeText(requireActivity(), R.string.choose_server_please, Toast.LENGTH_SHORT).show();
                return;
            }
            mViewModel.startDNSService();
        }
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onVpnResult
    );

    @SuppressLint("NonConstantResourceId")
    private void onStartStopClick(View v) {
        // The service counts as running only when App.e and its c and d fields are all non-null;
        // in any other case a confirmation dialog comes before starting.
        DNSService service = App.e;
        if (service == null || service.c == null || service.d == null) {
            Dialog dialog = new Dialog(requireActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_vpn);

            dialog.findViewById(R.id.button).setOnClickListener(view -> {
                dialog.dismiss();
                // VpnService.prepare returns null when permission is already granted, so the
                // service starts at once. Otherwise the consent screen is launched and onVpnResult
                // continues the flow.
                Intent intent = VpnService.prepare(requireActivity());
                if (intent != null) {
                    someActivityResultLauncher.launch(intent);
                } else {
                    mViewModel.startDNSService();
                }
            });
            dialog.findViewById(R.id.button2).setOnClickListener(view -> {
                dialog.dismiss();
            });

            dialog.show();
        } else {
            mViewModel.stopDNSService();
            // Only the activity model is set to the off state here; the fragment model's state is
            // left to stopDNSService.
            mActivityModel.mState.setValue(x_2.b.a);
        }
        // Runs after both start and stop taps whenever a_2.c() is not 1.
        if(a_2.c() != 1) c.b(getActivity());
    }

    private void onServerChosen(PingDialog dialog, View view, int i) {
        fh.a_2 chosen = fh.a_2.f.get(i);
        mViewModel.mServer.setValue(chosen);
        dialog.dismiss();
    }

    private void onChooserClick(View v) {
        openChooser();
    }

    private void setObserves() {
        mViewModel.mState.observe(getViewLifecycleOwner(), state -> {
            // The three instanceof checks are independent. A state of type x_2.c, x_2.b or x_2.a_2
            // selects the on, off or loading layer, and any other value changes nothing.
            if (state instanceof x_2.c) {
                setOnLayer();
            }

            if (state instanceof x_2.b) {
                setOffLayer();
            }

            if (state instanceof x_2.a_2) {
                setLoadingLayer(((x_2.a_2) state).a);
            }
        });

        mViewModel.mDeviceIp.observe(getViewLifecycleOwner(), s -> {
            // Null or empty addresses are skipped, so the last shown value stays on screen.
            if (s == null || s.isEmpty()) return;
            binding.phoneText.setText(s);
        });
        mViewModel.mRouterIp.observe(getViewLifecycleOwner(), s -> {
            if (s == null || s.isEmpty()) return;
            binding.routerText.setText(s);
        });
        mViewModel.mOuterIp.observe(getViewLifecycleOwner(), s -> {
            if (s == null || s.isEmpty()) return;
            binding.networkText.setText(s);
        });

        mViewModel.mServer.observe(getViewLifecycleOwner(), server -> {
            binding.textView2.setText(server.a);
            binding.dns1.setText(server.b);
            binding.dns2.setText(server.c);
            // Detaches the old ping LiveData's owner-bound observers, and separately the forever
            // observer, which removeObservers(owner) does not remove. Without both steps, each
            // server change would stack another observer.
            mViewModel.mPing.removeObservers(getViewLifecycleOwner());
            mViewModel.mPing.removeObserver(mNotificationObserver);
            mViewModel.mPing = server.e;
            mViewModel.mPing.observeForever(mNotificationObserver);
            mViewModel.mPing.observe(getViewLifecycleOwner(), i -> {
                // Shows the calculating text while loading or when the ping is zero or negative.
                // For example, 42 in the on state becomes "42" plus the ms string in phaseThree,
                // and in the off state the same text in linkGray.
                if (mViewModel.mState.getValue() instanceof x_2.a_2 || i <= 0) {
                    binding.pingText.setText(getColoredText(getString(R.string.status_calculating), R.color.phaseThree), TextView.BufferType.SPANNABLE);
                    return;
                }

                if (mViewModel.mState.getValue() instanceof x_2.b) {
                    binding.pingText.setText(getColoredText(i + getString(R.string.ms), R.color.linkGray), TextView.BufferType.SPANNABLE);
                }

                if (mViewModel.mState.getValue() instanceof x_2.c) {
                    binding.pingText.setText(getColoredText(i + getString(R.string.ms), R.color.phaseThree), TextView.BufferType.SPANNABLE);
                }
            });
        });

        mViewModel.init();
    }

    /**
     * Prefixes the your_ping string and a space, then colors only the text after that prefix. For
     * example, a 5-character prefix plus "30ms" gives a span from index 5 to 9.
     */
    public Spannable getColoredText(String s, int color) {
        String colored = getString(R.string.your_ping) + " ";
        String text = colored + s;
        Spannable spannable = new SpannableString(text);
        int startIndex = colored.length();
        int endIndex = text.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(color, null));
        spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, keeping the receiver registered only while the fragment is resumed.
        if (getActivity() != null) getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            getActivity().registerReceiver(this.mReceiver, new IntentFilter("action.dns.loaded"));
    }

    public void setCardColorAndDot(int color, int resourceId) {
        binding.phoneL.setBackgroundTintList(AppCompatResources.getColorStateList(requireActivity(), color));
        binding.routerL.setBackgroundTintList(AppCompatResources.getColorStateList(requireActivity(), color));
        binding.networkL.setBackgroundTintList(AppCompatResources.getColorStateList(requireActivity(), color));
        binding.dot1.setImageResource(resourceId);
        binding.dot2.setImageResource(resourceId);
    }

    public void setLoadingAnimation(boolean b) {
        binding.startStopProgress.setVisibility(b ? View.VISIBLE : View.GONE);
        binding.startStopBtn.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * ph decides how many of the three stage icons setProgress animates. The status bar color is
     * set twice, and progressLoading is the one that remains.
     */
    public void setLoadingLayer(int ph) {
        requireActivity().getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null));
        setViewGradient(binding.mainBackground, R.array.phaseOn);
        setCardColorAndDot(R.color.cardOn, R.drawable.ic_iconfinder_check);
        setProgress(ph);
        binding.textView3.setText(R.string.turning_on);
        binding.statusText.setText(getString(R.string.status) + " " + getString(R.string.status_calculating));
        requireActivity().getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.progressLoading, null));
        binding.dnsStatusLayout.setVisibility(View.VISIBLE);
        binding.dnsChooserLayout.setVisibility(View.GONE);
        setLoadingAnimation(true);
    }

    /**
     * Lights all three stage icons, then shows the good status followed by the stored DNS name.
     */
    public void setOnLayer() {
        requireActivity().getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorBlue, null));
        setViewGradient(binding.mainBackground, R.array.phaseOn);
        setCardColorAndDot(R.color.cardOn, R.drawable.ic_iconfinder_check);
        setProgress(3);
        Context context = requireActivity();
        pinger.gamepingbooster.antilag.b prefs;
        // Make sure the shared DNS preferences are loaded before reading the chosen DNS name
        synchronized (pinger.gamepingbooster.antilag.b.b_3) {
            // Reads the holder in b.a_2.a and calls b.a with the application context while its a
            // field is still null. The b.b_3 lock keeps that check and call from running
            // concurrently.
            prefs = pinger.gamepingbooster.antilag.b.a_2.a;
            if (prefs.a == null) {
                pinger.gamepingbooster.antilag.b.a(context.getApplicationContext());
            }
        }
        // Appends the "name dns" entry, or an empty string when that key is absent.
        binding.statusText.setText(getString(R.string.status) + " " + getString(R.string.status_good) + " " + prefs.a.getString("name dns", ""));
        binding.textView3.setText(R.string.turned_on);
        binding.dnsStatusLayout.setVisibility(View.VISIBLE);
        binding.dnsChooserLayout.setVisibility(View.GONE);
        setLoadingAnimation(false);
        binding.startStopBtn.setImageResource(R.drawable.on);
    }

    /**
     * Unlike the loading and on layers, this one leaves the stage icons' color filters as they
     * are.
     */
    public void setOffLayer() {
        requireActivity().getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorOffBlue, null));
        setViewGradient(binding.mainBackground, R.array.phaseOff);
        setCardColorAndDot(R.color.cardOff, R.drawable.ic_close);
        binding.textView3.setText(R.string.turn_on_this_phone);
        binding.dnsStatusLayout.setVisibility(View.GONE);
        binding.dnsChooserLayout.setVisibility(View.VISIBLE);
        setLoadingAnimation(false);
        binding.startStopBtn.setImageResource(R.drawable.start);
    }

    /**
     * Spreads the array's colors evenly from top to bottom of the view.
     */
    public void setViewGradient(View view, int colorArrayId) {
        int[] colors = getResources().getIntArray(colorArrayId);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        view.setBackground(gd);
    }

    /**
     * Stage icons light up by threshold: ph 1 animates the first, 2 the first two, and 3 or more
     * all three, while 0 or less clears them. An icon that already has a color filter is not
     * restarted.
     */
    public void setProgress(int ph) {
        if (ph > 0) {
            ImageView image = binding.pingModeImage;
            if (image.getColorFilter() == null)
                startColorAnimation(image);
        } else {
            binding.pingModeImage.clearColorFilter();
        }

        if (ph > 1) {
            ImageView image = binding.packetImage;
            if (image.getColorFilter() == null)
                startColorAnimation(image);
        } else {
            binding.packetImage.clearColorFilter();
        }

        if (ph > 2) {
            ImageView image = binding.safeImage;
            if (image.getColorFilter() == null)
                startColorAnimation(image);
        } else {
            binding.safeImage.clearColorFilter();
        }
    }

    /**
     * Animates the colorFilter property from the view's solid color to phaseThree over 600 ms.
     * ArgbEvaluator blends each color channel, so the in-between values are real colors rather
     * than raw integer steps.
     */
    public void startColorAnimation(ImageView imageView) {
        ObjectAnimator objectAnimator;
        int[] values = new int[2];
        int color = imageView.getSolidColor();
        values[0] = color;
        int endColor = getResources().getColor(R.color.phaseThree, null);
        values[1] = endColor;
        objectAnimator = ObjectAnimator.ofInt(imageView, "colorFilter", values);
        objectAnimator.setDuration(600);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }

}
