package kotlin.reflect.jvm.internal.impl.descriptors;

/** A declaration that a scope can hold. */
public interface Declaration {
}
