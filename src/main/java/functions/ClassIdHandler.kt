package functions

import kotlin.reflect.jvm.internal.impl.name.b_2

/** Called with the class id whose data is found. */
typealias ClassIdHandler = (b_2) -> Any?
