package events

typealias ViewClickListener = listener.ViewClickListener
