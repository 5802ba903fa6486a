package pool

typealias TextResultListener = sticker.TextResultListener
