package com.bumptech.glide.manager

/** A flag that TaggedAdapter.invoke sets to the negation of the value it is handed. */
class v_2 {
    @JvmField
    var b = false
}
