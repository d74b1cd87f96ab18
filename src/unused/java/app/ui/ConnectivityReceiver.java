/*
 * Reacts to connectivity broadcasts in a way chosen by the mode field, with target holding the
 * object each mode acts on. Mode 1 starts a background messaging sync once a pending task is
 * ready, then unregisters itself and drops the task. Mode 2 syncs on every change except the
 * sticky broadcast replayed at registration. Mode 3 sorts the active network into a numeric type
 * code and reports it. Mode 4 tracks the connected state and flushes queued requests when a
 * connection returns. Any other mode posts a runnable. register() casts target to SyncTask, so it
 * matches mode 1.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import androidx.lifecycle.MutableLiveData;
import com.google.firebase.messaging.FirebaseMessaging;
import app.mediation.RequestTracker;
import messaging.SyncTask;
import monitor.ConnectivityMonitor;
import network.SignalCallback;
import network.SignalStrengthReporter;
import network.VersionInfo;
import poster.DelayedPoster;
import poster.PostRunnable;
import request.RequestQueue;
import sync.SyncHelper;

// Moved from src/main/java/app/ui/ConnectivityReceiver.java: members no app code reaches, which do not compile here.
public final class ConnectivityReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        switch (this.mode) {

    public void register() {
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        // The action string is ConnectivityManager.CONNECTIVITY_ACTION.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        Context context = ((SyncTask) this.target).host.context;
        // The receiver is registered on the host context, and mode 1 later unregisters it from
        // that same context.
        context.registerReceiver(this, intentFilter);
    }
            case 1:
                SyncTask syncTask = (SyncTask) this.target;
                // Until the task reports ready, the receiver stays registered and each later
                // broadcast checks again.
                if (syncTask != null && syncTask.isReady()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    SyncTask pendingTask = (SyncTask) this.target;
                    pendingTask.host.getClass();
                    FirebaseMessaging.b(pendingTask, 0L);
                    ((SyncTask) this.target).host.context.unregisterReceiver(this);
                    // Clearing target after unregistering means a broadcast that was already
                    // queued finds null and skips the sync.
                    this.target = null;
                }
                break;
            case 2:
                // isInitialStickyBroadcast() is true for the last broadcast replayed at
                // registration, so no sync runs just because the receiver was registered.
                if (!isInitialStickyBroadcast()) {
                    ((SyncHelper) this.target).sync();
                }
                break;
            case 3:
                // "connectivity" is Context.CONNECTIVITY_SERVICE.
                connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");

                if (connectivityManager == null) {
                    // Code 0 covers a missing connectivity service or a SecurityException when
                    // reading the active network.
                    networkTypeVal = 0;
                } else {
                    boolean denied = false;
                    activeNetworkInfo = null;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException securityException) {
                        denied = true;
                    }
                    if (denied) {
                        networkTypeVal = 0;
                    } else if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        // Code 1 means there is no active network, or the active network is not
                        // connected.
                        networkTypeVal = 1;
                    } else {
                        int type = activeNetworkInfo.getType();
                        // Types are ConnectivityManager constants. 1 (WIFI) gives 2, 9 (ETHERNET)
                        // gives 7 and 6 (WIMAX) gives 5. Mobile types 0, 4 and 5 are classified by
                        // subtype, and any other type gives 8.
                        if (type == 1) {
                            networkTypeVal = 2;
                        } else if (type == 9) {
                            networkTypeVal = 7;
                        } else if (type == 6) {
                            networkTypeVal = 5;
                        } else if (type != 0 && type != 4 && type != 5) {
                            networkTypeVal = 8;
                        } else {
                            subtype = activeNetworkInfo.getSubtype();
                            // Subtypes are TelephonyManager network types. GPRS and EDGE give 3,
                            // other 3G-era types give 4, LTE (13) gives 5 and IWLAN (18) gives 2,
                            // like Wi-Fi. NR (20) gives 9 only on API 29 or higher, otherwise 0.
                            // Anything unlisted, such as 16 (GSM), gives 6.
                            switch (subtype) {
                                case 1:
                                case 2:
                                    networkTypeVal = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkTypeVal = 4;
                                    break;
                                case 13:
                                    networkTypeVal = 5;
                                    break;
                                case 18:
                                    networkTypeVal = 2;
                                    break;
                                case 20:
                                    if (VersionInfo.sdkInt >= 29) {
                                        networkTypeVal = 9;
                                    } else {
                                        networkTypeVal = 0;
                                    }
                                    break;
                                default:
                                    networkTypeVal = 6;
                                    break;
                            }
                        }
                    }
                }
                int apiLevel = VersionInfo.sdkInt;
                SignalStrengthReporter reporter = (SignalStrengthReporter) this.target;
                // On API 31 or higher, code 5 (LTE or WiMAX) is not reported directly. Instead a
                // SignalCallback wrapping the reporter is registered and unregistered right away.
                if (apiLevel >= 31 && networkTypeVal == 5) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                        // getClass() throws NullPointerException when there is no telephony
                        // service. That exception is caught below as a RuntimeException, and code
                        // 5 is then reported.
                        tm.getClass();
                        SignalCallback signalCallback = new SignalCallback(reporter);
                        tm.registerTelephonyCallback(context.getMainExecutor(), signalCallback);
                        tm.unregisterTelephonyCallback(signalCallback);
                    } catch (RuntimeException e) {
                        // If the callback registration throws any RuntimeException, code 5 is
                        // reported directly.
                        SignalStrengthReporter.report(reporter, 5);
                    }
                } else {
                    SignalStrengthReporter.report(reporter, networkTypeVal);
                }
                break;
            case 4:
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.target;
                boolean wasConnected = connectivityMonitor.connected;
                // The new state is compared with the one saved before the update. Logging and
                // request handling run only when the two differ.
                connectivityMonitor.connected = ConnectivityMonitor.isConnected(context);
                if (wasConnected != ((ConnectivityMonitor) this.target).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor) this.target).connected);
                    }
                    ConnectivityMonitor changedMonitor = (ConnectivityMonitor) this.target;
                    RequestTracker requestTracker = changedMonitor.tracker;
                    if (changedMonitor.connected) {
                        // Queued requests are flushed under the tracker's lock. On disconnect only
                        // the tracker's null check runs, and the queue is left as it is.
                        synchronized ((com.bumptech.glide.j_2) requestTracker.lock) {
                            RequestQueue requestQueue = (RequestQueue) requestTracker.requests;
                            requestQueue.flush();
                        }
                    } else {
                        requestTracker.getClass();
                    }
                }
                break;
            default:
                DelayedPoster poster = (DelayedPoster) this.target;
                // The runnable is posted to the poster's handler, so its work runs on that
                // handler's thread after onReceive returns.
                poster.handler.post(new PostRunnable(poster, 0));
        }
    }
}
