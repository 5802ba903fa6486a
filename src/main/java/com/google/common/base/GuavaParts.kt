package com.google.common.base

/** Guava's Function whose apply is written as apply_2. */
interface q_2 : Function<Any?, Any?> {
    fun apply_2(o: Any?): Any?

    override fun apply(input: Any?): Any? = apply_2(input)
}

/** MoreObjects, whose firstNonNull is written as z. */
object a0_2 {
    @JvmStatic
    fun <T : Any> z(first: T?, second: T): T = MoreObjects.firstNonNull(first, second)
}
