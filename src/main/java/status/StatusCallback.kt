package status

typealias StatusCallback = listener.ResultListener
