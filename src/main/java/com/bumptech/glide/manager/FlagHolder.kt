package com.bumptech.glide.manager

/** A flag that TaggedAdapter.invoke sets to the negation of the value it is handed. */
class FlagHolder {
    @JvmField
    var value = false
}
