package androidx.concurrent.futures

typealias h_2 = CallbackToFutureAdapter.Completer<Any?>
