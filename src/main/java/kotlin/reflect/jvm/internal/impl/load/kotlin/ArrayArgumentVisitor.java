package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** Visits the elements of an array argument of an annotation. */
public interface ArrayArgumentVisitor {
}
