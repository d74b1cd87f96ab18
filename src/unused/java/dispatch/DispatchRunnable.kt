/*
 * Packages a target object, an integer argument and a kind code into a Runnable so the work can be
 * posted and run later. run() switches on the kind and casts the target to the type that kind
 * expects. Most kinds pass the integer to a static helper on the target's class. A few do the work
 * inline: calling the side sheet behavior on its current view, setting a close-button image,
 * applying a privacy consent status, and reacting to an audio focus change. The consent branch
 * reads IAB keys from the default preferences, updates a shared status object, saves its flags and
 * then notifies the ConsentManager.
 */
package dispatch

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.applovin.impl.sdk.f_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.velvovik.internal.impl.j_2
import com.velvovik.internal.services.l_2
import com.velvovik.internal.services.m_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.k6_2
import com.inmobi.media.m1_2
import com.inmobi.media.n6_2

import java.lang.ref.WeakReference

import util.StringHelper
import util.SdkHelper

import app.helpers.AppUtils

import audio.FocusChangeListener
import consent.ConsentManager
import logging.LogHelper
import resize.ResizeController

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [arg].
 */
class DispatchRunnable : Runnable {
    /**
     * Integer passed to the chosen action, with a meaning that depends on kind: an image resource
     * id for kind 6, a consent status for kind 7 and a focus change code for the default branch.
     */
    val arg: Int
    /**
     * Selects the branch in run(). Values 0 to 10 each have their own branch, and any other value
     * takes the focus change branch.
     */
    val kind: Int
    /**
     * Must be an instance of the type that the kind's branch casts it to, or run() throws
     * ClassCastException.
     */
    val target: Any

    /**
     * Both constructors assign the same three fields. Only the order of the parameters differs, so
     * callers can pass either (Any, Int) or (Int, Any).
     */
    constructor(target: Any, arg: Int, kind: Int) {
        this.kind = kind
        this.arg = arg
        this.target = target
    }

    constructor(arg: Int, target: Any, kind: Int) {
        this.kind = kind
        this.arg = arg
        this.target = target
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val behavior = this.target as SideSheetBehavior<*>
                // The view is held weakly, so it can already be gone. In that case nothing is
                // called.
                val target = behavior.r.get() as View?
                if (target != null) {
                    behavior.c(target, this.arg, false)
                }
            }
            1 -> com.inmobi.ads.controllers.c.A(this.target as com.inmobi.ads.controllers.c, this.arg)
            2 -> ResourcesCompat.FontCallback.b(this.target as ResourcesCompat.FontCallback, this.arg)
            3 -> com.applovin.impl.adview.a_2.s(this.target as com.applovin.impl.adview.a_2, this.arg)
            4 -> f_2.b(this.target as f_2.a_2, this.arg)
            5 -> MaxAdPlacer.a(this.target as MaxAdPlacer, this.arg)
            6 -> {
                // Only an ImageView can take a resource id. Any other view, or null, only logs an
                // error and is left unchanged.
                val adLayoutImage = (this.target as ResizeController).closeButton as View?
                if (adLayoutImage is ImageView) {
                    adLayoutImage.setImageResource(this.arg)
                } else {
                    Log.e("Resize", "Close button isn't ImageView")
                }
            }
            7 -> {
                var consent = this.arg
                val contentSdkManager = this.target as ConsentManager
                // The object read from m_2.e is changed in place, so any other code that reads
                // that field sees the new flags.
                val consentStatus: l_2 = m_2.e
                // Only statuses 1..4 update and store the privacy flags
                run label@{
                    when (consent) {
                        1 -> {
                            consentStatus.a = 1
                            consentStatus.b = 2
                        }
                        2 -> {
                            consentStatus.a = 2
                            consentStatus.b = 1
                        }
                        3 -> {
                            val consentStringGDPR: String? = SdkHelper.defaultPreferences().getString("IABTCF_PurposeConsents", null)
                            // An empty or missing consent string gives a GDPR flag of 0. A first
                            // character of '1' gives 1, and any other character gives 2.
                            val charGDPR: Char? = if (consentStringGDPR == null || consentStringGDPR.length == 0) null else consentStringGDPR[0]
                            consentStatus.a = (if (charGDPR == null) 0 else if (charGDPR == '1') 1 else 2)
                            val consentStringCCPA: String? = SdkHelper.defaultPreferences().getString("IABUSPrivacy_String", null)
                            // Only the third character of the string is read, and only when the
                            // string has at least three characters. For example "1YYN" gives 'Y',
                            // so b becomes 1.
                            val charCCPA: Char? = if (consentStringCCPA == null || 2 > StringHelper.lastIndex(consentStringCCPA)) null else consentStringCCPA[2]
                            consentStatus.b = (if (charCCPA == 'Y') 1 else if (charCCPA == 'N') 2 else 0)

                        }
                        4 -> {
                            consentStatus.a = 0
                            consentStatus.b = 0
                        }
                        else -> return@label
                    }
                    // The default of 5 matches neither 0 nor 1, so a missing key leaves e as null
                    // rather than false.
                    val intGDPR: Int = SdkHelper.defaultPreferences().getInt("IABTCF_gdprApplies", 5)
                    consentStatus.e = if (intGDPR == 0) false else if (intGDPR == 1) true else null
                    // This is true whenever the key exists, even when its value is empty.
                    consentStatus.f = SdkHelper.defaultPreferences().contains("IABTCF_PurposeConsents")
                    // Without an Application the flags are still computed but not saved, and the
                    // status update below still runs.
                    val app: Application? = m_2.h.c as Application?
                    if (app != null) {
                        try {
                            val preferences = app.getSharedPreferences(
                                    "com.cleversolutions.ads.file",
                                    Context.MODE_PRIVATE)
                            val editor = preferences.edit()
                            // A flag of 0 removes the stored key instead of saving 0. The same
                            // applies to the CCPA flag below.
                            if (consentStatus.a == 0) editor.remove("privacy_gdpr") else editor.putInt(
                                    "privacy_gdpr",
                                    consentStatus.a)
                            if (consentStatus.b == 0) editor.remove("privacy_ccpa") else editor.putInt(
                                    "privacy_ccpa",
                                    consentStatus.b)
                            editor.apply()
                        } catch (ex: Throwable) {
                            // Any failure while writing is logged and caught, so the
                            // ConsentManager is still notified.
                            SdkHelper.logError(ex, "Edit CAS Prefs failed: ", ex)
                        }
                    }
                    // Statuses 1, 2 and 3 are all reported as 3 once their flags are applied, and
                    // 4 stays 4. An unknown status such as 0 skips this whole block and is
                    // reported unchanged.
                    if (consent != 4) consent = 3
                }
                // The status is stored and the pending flag cleared before onStatusChanged, so the
                // listener sees the final state.
                contentSdkManager.status = consent
                contentSdkManager.isPending = false
                contentSdkManager.onStatusChanged(consent)
                if (!m_2.i()) {
                    AppUtils.runPendingCallbacks(m_2.x)
                    for (entry in m_2.v.entries) {
                        val manager = (entry.value as WeakReference<*>).get() as j_2?
                    }
                }
            }
            8 -> k6_2.a(this.target as k6_2, this.arg)
            9 -> com.inmobi.media.m_2.b(this.arg, this.target as m1_2)
            10 -> n6_2.a(this.target as n6_2, this.arg)
            else -> {
                // For every kind outside 0 to 10, the target must be a FocusChangeListener.
                val eventDispatcher = (this.target as FocusChangeListener).focusManager
                val focusChange = this.arg
                when (focusChange) {
                    -3 -> eventDispatcher.setFocusState(3)
                    -2 -> {
                        eventDispatcher.playerControl?.let {
                            val playbackInfoUpdate = it.player
                            val playWhenReady = playbackInfoUpdate.getPlayWhenReady()
                            // The second argument is 2 if the player was set to play and 1 if it
                            // was not. The third argument keeps the player's current
                            // play-when-ready value.
                            val playbackSuppressionReason: Int = if (playWhenReady) 2 else 1
                            playbackInfoUpdate.updatePlayWhenReady(
                                    0,
                                    playbackSuppressionReason,
                                    playWhenReady
                            )
                        }
                        eventDispatcher.setFocusState(2)
                    }
                    -1 -> {
                        eventDispatcher.playerControl?.let {
                            val playbackInfoUpdate = it.player
                            val playWhenReady = playbackInfoUpdate.getPlayWhenReady()
                            val playbackSuppressionReason: Int = if (!playWhenReady) 1 else 2
                            playbackInfoUpdate.updatePlayWhenReady(
                                    -1,
                                    playbackSuppressionReason,
                                    playWhenReady
                            )
                        }
                        // For -1 the focus is abandoned after the player update, rather than a new
                        // focus state being set.
                        eventDispatcher.abandonFocus()
                    }
                    1 -> {
                        // For 1 the focus state is set before the player update, the reverse of
                        // the -2 order.
                        eventDispatcher.setFocusState(1)
                        eventDispatcher.playerControl?.let {
                            val playbackInfoUpdate = it.player
                            playbackInfoUpdate.updatePlayWhenReady(
                                    1,
                                    1,
                                    playbackInfoUpdate.getPlayWhenReady()
                            )
                        }
                    }
                    else -> LogHelper.warn(
                        focusChange,
                        "Unknown focus change type: ",
                        "AudioFocusManager"
                    )
                }
            }
        }
    }
}
