/*
 * Implements several unrelated callback interfaces in one object, with the constructor's type code
 * choosing the behaviour for the callbacks that branch on it. The window-insets callback pads a
 * view for the system bars. The bundle reader rebuilds a track selection override. An adapter
 * click toggles a module's checked flag. A dialog option click either clears the conversation and
 * message managers or logs the account out. The only state is the type field, fixed at
 * construction, so the callbacks share nothing else and may be called in any order.
 */
package app.chat.notify

import android.os.Bundle
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppModule
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.common.primitives.Ints
import com.lorvevan.wukongim.WKIM

import endpoint.OptionClickListener

import listener.ViewClickListener

import account.AccountModel

import api.IgnoredResultCallback

import uikit.actions.SignOutAction

// One class serves several callbacks; [type] picks the behaviour where a callback has more than one.
class ActionDispatcher(
    val type: Int
) : Id3Decoder.FramePredicate, Bundleable.Creator<TrackSelectionOverride>, OnItemClickListener,
    OptionClickListener, OnApplyWindowInsetsListener, ViewClickListener,
    ListenerSet.IterationFinishedEvent<AnalyticsListener>, ListenerSet.Event<AnalyticsListener> {
    /**
     * Keeps the view's own left and right padding. It replaces the top padding with the status-bar
     * top inset and the bottom padding with the larger of the navigation-bar and system-gesture
     * bottom insets.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            7 -> {
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

                val systemGestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures())

                // For example, a 48 px navigation-bar bottom and a 60 px gesture bottom give 60 px
                // of bottom padding.
                val bottomInset = maxOf(navigationBars.bottom, systemGestures.bottom)

                view.setPadding(
                    view.getPaddingLeft(),
                    statusBars.top,
                    view.getPaddingRight(),
                    bottomInset
                )
                // The insets are returned as received rather than consumed.
                return insets
            }

            else -> {
                val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

                val systemGestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures())

                val bottomInset = maxOf(navigationBars.bottom, systemGestures.bottom)

                view.setPadding(
                    view.getPaddingLeft(),
                    statusBars.top,
                    view.getPaddingRight(),
                    bottomInset
                )
                return insets
            }
        }
    }

    override fun invoke(message: AnalyticsListener, continuation: FlagSet) {
        val wrapper = message as AnalyticsListener?
    }

    /**
     * Reads the track group bundle stored under key 0 and the int array stored under key 1, both
     * keys turned into strings with the maximum radix. If either entry is missing, the !! check
     * throws a NullPointerException before any override is built.
     */
    override fun fromBundle(bundle: Bundle): TrackSelectionOverride {
        val sourcePeriodBundle = bundle.getBundle(Util.intToStringMaxRadix(0))
        sourcePeriodBundle!!.javaClass
        val sourcePeriod = TrackGroup.CREATOR.fromBundle(sourcePeriodBundle)

        val highestPresentButExcludedPeriodIndices = bundle.getIntArray(Util.intToStringMaxRadix(1))
        highestPresentButExcludedPeriodIndices!!.javaClass
        // Ints.asList wraps the int array as a fixed-size List<Int> backed by that array.
        return TrackSelectionOverride(
            sourcePeriod,
            Ints.asList(*highestPresentButExcludedPeriodIndices)
        )
    }

    /**
     * Returns false for every combination of arguments, so no input satisfies this predicate.
     */
    override fun evaluate(
        originalMediaItemIndex: Int,
        previousItemIndex: Int,
        newItemIndex: Int,
        originalNewItemIndex: Int,
        originalPreviousItemIndex: Int
    ): Boolean = false

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // position must index adapter.data, and the item there must be an AppModule or the cast
        // throws.
        val appModule = adapter.data[position] as AppModule

        // Only modules with status 1 can be toggled
        if (appModule.status == 1) {
            // Flips the flag in place on the item held by adapter.data, so the list already holds
            // the new value before the row is redrawn.
            appModule.checked = !appModule.checked

            // Passing the item as a payload asks for a partial rebind of this one row.
            adapter.notifyItemChanged(position, appModule)
        }
    }

    /**
     * The listed type codes and the else branch run the same body, which only reads the listener's
     * class.
     */
    override fun invoke(args: AnalyticsListener) {
        val dispatchedEvent = args as AnalyticsListener

        when (type) {
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            28 -> {
                dispatchedEvent.javaClass
            }

            else -> {
                dispatchedEvent.javaClass
            }
        }
    }

    override fun onClick(view: View) {
    }

    /**
     * Every branch acts only when which is 1. Type 4 does nothing for any option.
     */
    override fun onClick(which: Int) {
        when (type) {
            4 -> {
            }

            5 -> {
                if (which == 1) {
                    // Clears the conversation manager first, then the message manager, both
                    // through the WKIM singleton.
                    WKIM.getInstance().getConversationManager().clearAll()
                    WKIM.getInstance().getMsgManager().clearAll()
                }
            }

            6 -> {
                if (which == 1) {
                    val service = AccountModel.instance
                    service.javaClass
                    // Builds the account API through WKBaseModel's service factory. The logout
                    // request's result goes to IgnoredResultCallback(20), and
                    // SignOutAction.signOut(0) is called in this same pass.
                    val api = WKBaseModel.createService(account.AccountApi::class.java)

                    service.request(api.logout(), IgnoredResultCallback(20))
                    account.LogoutStep.instance.javaClass
                    SignOutAction.signOut(0)
                }
            }

            else -> {
                // Any type other than 4, 5 and 6 takes this path, which also logs out on option 1.
                if (which == 1) {
                    val service = AccountModel.instance
                    service.javaClass
                    val api = WKBaseModel.createService(account.AccountApi::class.java)

                    service.request(api.logout(), IgnoredResultCallback(20))
                    account.LogoutStep.instance.javaClass
                    SignOutAction.signOut(0)
                }
            }
        }
    }

}
