package annotations

/** Collects the arguments of an annotation read from class metadata. */
typealias ArgumentCollector = kotlin.reflect.jvm.internal.impl.load.kotlin.q_2
