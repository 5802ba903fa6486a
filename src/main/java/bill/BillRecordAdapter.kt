package bill

import com.chat.redenvelop.model.BillMultiItem

/** The wallet's bill list; a tap on a record goes to its listener. */
class BillRecordAdapter(val listener: RecordClickListener) {
    interface RecordClickListener {
        fun onRecordClick(record: BillMultiItem.Record)
    }
}
