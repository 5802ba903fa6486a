package kotlin.reflect.jvm.internal.impl.resolve.constants;

/** A compile-time constant value of an annotation argument. */
public abstract class ConstantArgument {
}
