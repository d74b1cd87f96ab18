/*
 * run() passes the stored long value to a handler chosen by the type field, casting payload to the
 * class that handler needs. The constructor shown sets type to 5 and stores a ValueCallback, so
 * those instances reach c20.b. Case 3 formats the value as a date and sets it as error text before
 * a follow-up call. Any type outside 1 to 5 falls to the default branch.
 */
package app.ui;

import com.applovin.impl.q1_2;
import com.applovin.impl.sdk.i_2;
import com.google.android.material.datepicker.g_2;
import com.vungle.ads.internal.presenter.e;
import com.yandex.mobile.ads.impl.c20;
import com.yandex.mobile.ads.impl.ce;
import java.util.List;
import callbacks.ValueCallback;
import databinding.SpeedTestBinding;
import dates.DateFormats;
import ping.PingCallback;

// Moved from src/main/java/app/ui/DeferredAction.java: members no app code reaches, which do not compile here.
public final class DeferredAction implements Runnable {
    public final void run() {
        switch (type) {
    public DeferredAction(long value, ValueCallback callback) {
        // The type is fixed here, so run() always takes case 5 for objects built by this
        // constructor.
        type = 5;

        this.value = value;
        payload = callback;
    }

            case 1:
                q1_2.a_2.c((q1_2.a_2) payload, value);
                return;
            case 2:
                i_2.c((i_2) payload, value);
                return;
            case 3:
                g_2 watcher = (g_2) payload;
                String date = DateFormats.formatDate(value);
                // Spaces in the formatted date become char 160, a non-breaking space, so the date
                // stays on one line when String.format inserts it into the error text.
                watcher.b.setError(String.format(watcher.g, date.replace(' ', (char) 160)));
                watcher.a();
                return;
            case 4:
                e.b((e) payload, value);
                return;
            case 5:
                ValueCallback callback = (ValueCallback) payload;
                c20.b(value, callback);
                return;
            default:
                ce.a_2.j((ce.a_2) payload, value);
        }
    }
}
