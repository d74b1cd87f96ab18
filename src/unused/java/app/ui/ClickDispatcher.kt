/*
 * Handles view clicks by branching on the action field and casting target to the type that branch
 * expects, then either passing the target and clicked view to a static helper on that type or
 * doing the UI step inline. The inline steps show a dropdown popup, build a popup menu from ad
 * menu data, toggle states, clear or unmask a text field, step an onboarding pager, and swap an ad
 * controller's state. The action and target fields must be set as a matching pair, or the cast
 * throws ClassCastException. An action value with no branch does nothing, since the when has no
 * else.
 */
package app.ui

import adstate.AdController
import adstate.AdState
import android.os.Handler
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.ads.DnsPickerDialog
import ads.render.AdRuntime
import app.ads.util.CommonUtils
import app.layout.MenuItemModel
import billing.ItemMenuButton
import bindings.MainBinding
import bindings.SpeedTestBinding
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.chartboost.sdk.impl.e6_2
import com.inmobi.media.g8
import com.inmobi.media.q2_2
import com.inmobi.media.u9
import com.sdk.onboard.ActivityOnBoard
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import dropdown.DropdownField
import menus.MenuCallback
import menus.MenuItemClickHandler
import onboarding.OnBoardHooks
import pinger.gamepingbooster.antilag.R
import pinger.gamepingbooster.antilag.fragments.FragmentApps
import pinger.gamepingbooster.antilag.fragments.MainFragment
import rendering.RenderContext
import webads.WebAdHolder

// Moved from src/main/java/app/ui/ClickDispatcher.kt: members no app code reaches, which do not compile here.
class ClickDispatcher {
    override fun onClick(v: View) {
        when (action) {
            5 -> {
                val dialog = (target as DropdownField).popup
                // The list view may be null before the popup has been shown once, so the selection
                // reset runs only when one exists. The popup is shown either way.
                val lv = dialog.listView
                if (lv != null) lv.setSelectionAfterHeaderView()
                dialog.show()
            }
            6 -> e6_2.a(target as e6_2, v)
            7 -> {
                val banner = target as ItemMenuButton
                // 83 = Gravity.BOTTOM | Gravity.LEFT
                val popup = PopupMenu(v.getContext(), v, Gravity.BOTTOM or Gravity.LEFT)
                // If the button carries no menu data, the popup is still shown but has no items.
                val ad = banner.menuData as com.velvovik.adapters.exchange.rendering.sdk.b?
                if (ad != null) {
                    val provider = ad.c_3 as RenderContext
                    val manager = provider.view
                    val menu = popup.getMenu()
                    for (item in ad.d_4 as List<MenuItemModel>) {
                        // The index is read before the add, so it is the item's position in the
                        // menu: the first item gets 0 and the second gets 1.
                        val index = menu.size()
                        // Each title is resolved through the provider's resolver. The same
                        // resolver goes to the click handler, along with the view, the item, the
                        // callback and the index.
                        menu.add(item.title.resolve(provider.resolver) as CharSequence)
                            .setOnMenuItemClickListener(
                                MenuItemClickHandler(
                                    manager,
                                    item,
                                    provider.resolver,
                                    ad.f as MenuCallback,
                                    index
                                )
                            )
                    }
                }
                popup.show()
            }
            8 -> Navigation.a(target as NavDirections, v)
            9 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            10 -> {
                val renderer = target as com.velvovik.adapters.exchange.api.rendering.g_2
                // k is assigned before d() is called, so the call sees the new value.
                renderer.k = 2
                renderer.d()
            }
            11 -> {
                val host = target as WebAdHolder
                val view = host.webView as com.velvovik.adapters.exchange.rendering.views.webview.i_2
                val context = view.getContext()
                val ad = com.velvovik.adapters.exchange.rendering.sdk.b(
                    context,
                    host.controller as com.velvovik.adapters.exchange.rendering.views.webview.mraid.c,
                    view
                )
                // The ad object is built before the null check, so it is created even with no
                // context. With a context, the a_2 runnable is posted to the main looper and runs
                // later on the UI thread.
                if (context == null) {
                    com.velvovik.adapters.exchange.d_2.c("d", "Context is null")
                } else {
                    Handler(Looper.getMainLooper()).post(com.velvovik.adapters.exchange.rendering.mraid.methods.a_2(ad, 0))
                }
                (host.runtime as AdRuntime).onInterstitialClosed(view)
            }
            12 -> {
                val toggle = target as com.velvovik.adapters.exchange.rendering.views.c
                // Flips between states 1 and 2. Any value other than 1, such as 0, moves to 1.
                if (toggle.b == 1) {
                    toggle.a(2)
                } else {
                    toggle.a(1)
                }
            }
            13 -> {
                val picker = target as com.google.android.material.datepicker.v_2
                picker.C.setEnabled(picker.b().v())
                picker.A.toggle()
                // p alternates between 0 and 1. Any value other than 1 becomes 1.
                picker.p = if (picker.p == 1) 0 else 1
                picker.f(picker.A)
                picker.e()
            }
            14 -> {
                val endIcon = target as com.google.android.material.textfield.c
                val editText = endIcon.i
                // Nothing happens when the end icon has no edit text. The text itself may also be
                // null, which is why clear() is null-safe.
                if (editText != null) {
                    val text = editText.text
                    text?.clear()
                    endIcon.q()
                }
            }
            15 -> (target as com.google.android.material.textfield.h_2).u()
            16 -> {
                val endIcon = target as com.google.android.material.textfield.t_2
                val field = endIcon.f
                if (field != null) {
                    // The cursor position is read before the transformation method changes and put
                    // back afterwards. A value of -1 means there is no selection and is not
                    // restored.
                    val selectionEnd = field.selectionEnd
                    val current = endIcon.f
                    // Toggle between hidden and visible password text
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        endIcon.f.transformationMethod = null
                    } else {
                        endIcon.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        endIcon.f.setSelection(selectionEnd)
                    }
                    // q() runs after the text field has changed, in both this branch and the
                    // clear-text branch.
                    endIcon.q()
                }
            }
            17 -> g8.a(target as g8, v)
            18 -> q2_2.a(target as q2_2, v)
            19 -> u9.a(target as u9, v)
            20 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            21 -> {
                val activity = target as ActivityOnBoard
                val currentItem = activity.pager.currentItem
                // With 3 pages, items 0 and 1 advance the pager and item 2 finishes the activity.
                if (currentItem == activity.adapter.pages.size - 1) {
                    // Mode 0 is MODE_PRIVATE. The flag is written with apply(), so the write
                    // happens asynchronously before finish().
                    activity.getSharedPreferences("onboard", 0).edit().putBoolean("shown", true).apply()
                    val listener = OnBoardHooks.completionListener
                    // The completion listener is optional, and nothing is called when it has not
                    // been set.
                    listener?.c()
                    activity.finish()
                } else {
                    activity.pager.currentItem = currentItem + 1
                }
            }
            22 -> {
                val runtime = (target as AdController).runtime
                // The state is replaced with the result of copy(true) rather than changed in
                // place, and updateState receives the new object.
                runtime.updateState((runtime.state as AdState).copy(true))
            }
        }
    }
}
