package app.chat.notify

import android.os.Bundle
import android.view.View

import androidx.core.view.b0_2
import androidx.core.view.t2_2

import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppModule
import com.google.android.exoplayer2.e
import com.lorvevan.wukongim.WKIM

import m5.i0_2

import m9.g_2

import ma.u_2

import p7.d_2

import pa.h_2
import pa.i_2

import sticker.d0_2

import s9.a1_2

import uikit.actions.v_2

// One class serves several callbacks; [type] picks the behaviour where a callback has more than one.
class ActionDispatcher(
    val type: Int
) : g_2, e, j4.b_2, d0_2, b0_2, i0_2, h_2, i_2 {
    override fun N(view: View, insets: t2_2): t2_2 {
        when (type) {
            7 -> {
                val bars = insets.a
                val barsInsets = bars.f(1)

                val imeInsets = bars.f(2)

                val displayCutout = bars.f(16)

                // Bottom padding takes the larger of the two bottom insets, so content clears
                // whichever is taller; for example, values of 0 and 840 give 840.
                val bottomInset = maxOf(imeInsets.d, displayCutout.d)

                // setPadding replaces values rather than adding, so repeated inset passes never
                // stack; left and right keep their current padding.
                view.setPadding(
                    view.getPaddingLeft(),
                    barsInsets.b,
                    view.getPaddingRight(),
                    bottomInset
                )
                return insets
            }

            else -> {
                val bars = insets.a
                val barsInsets = bars.f(1)

                val imeInsets = bars.f(2)

                val displayCutout = bars.f(16)

                val bottomInset = maxOf(imeInsets.d, displayCutout.d)

                view.setPadding(
                    view.getPaddingLeft(),
                    barsInsets.b,
                    view.getPaddingRight(),
                    bottomInset
                )
                return insets
            }
        }
    }

    override fun handle(message: Any?, continuation: pa.f_2) {
        // A nullable cast: null passes, and any other type throws.
        val wrapper = message as p8.b_2?
    }

    override fun b(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        val sourcePeriodBundle = bundle.getBundle(u_2.c)
        // Dereferencing here fails at once if the bundle lacks this entry.
        sourcePeriodBundle.javaClass
        val sourcePeriod = a1_2.h.b(sourcePeriodBundle) as a1_2

        val highestPresentButExcludedPeriodIndices = bundle.getIntArray(u_2.d)
        // Same early failure if the int array entry is absent.
        highestPresentButExcludedPeriodIndices.javaClass
        return u_2(
            sourcePeriod,
            com.google.common.primitives.h_2.a(highestPresentButExcludedPeriodIndices)
        )
    }

    /**
     * Always false, whatever indices are passed.
     */
    override fun isSupported(
        originalMediaItemIndex: Int,
        previousItemIndex: Int,
        newItemIndex: Int,
        originalNewItemIndex: Int,
        originalPreviousItemIndex: Int
    ): Boolean = false

    override fun onItemClick(
        adapter: com.chad.library.adapter.base.i_2<*, *>,
        view: View,
        position: Int
    ) {
        // position must index adapter.b, and the item there must be an AppModule or the cast
        // throws.
        val appModule = adapter.b[position] as AppModule

        // Only modules with status 1 can be toggled
        if (appModule.status == 1) {
            appModule.checked = !appModule.checked

            // Passing the module as a payload lets the adapter rebind only that item's changed
            // part.
            adapter.notifyItemChanged(position, appModule)
        }
    }

    override fun invoke(args: Any?) {
        // A non-null cast: a null or other-typed argument throws here.
        val dispatchedEvent = args as p8.b_2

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

    override fun onClick(which: Int) {
        // Only which == 1 triggers work; type 4 ignores every choice.
        when (type) {
            4 -> {
            }

            5 -> {
                if (which == 1) {
                    WKIM.getInstance().conversationManager.clearAll()
                    WKIM.getInstance().msgManager.clearAll()
                }
            }

            6 -> {
                if (which == 1) {
                    val service = d_2.a
                    service.javaClass
                    val api = WKBaseModel.createService(p7.e::class.java)

                    service.request(api.s(), a3.e(20))
                    u6.u_2.a.javaClass
                    v_2.c(0)
                }
            }

            else -> {
                // Every type other than 4 and 5 takes this path.
                if (which == 1) {
                    val service = d_2.a
                    service.javaClass
                    val api = WKBaseModel.createService(p7.e::class.java)

                    service.request(api.s(), a3.e(20))
                    u6.u_2.a.javaClass
                    v_2.c(0)
                }
            }
        }
    }

}
