/*
 * A callback receiving a result code and a BillMultiItem that may be null.
 */
package bill

import com.chat.redenvelop.model.BillMultiItem

interface BillCallback {
    fun onBillResult(code: Int, item: BillMultiItem?)
}
