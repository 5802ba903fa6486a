package kotlin.reflect.jvm.internal.impl.name;

/** A simple name of a declaration or an annotation argument. */
public final class SimpleName {
}
