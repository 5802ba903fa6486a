package kotlin.reflect.jvm.internal.impl.resolve.constants;

import descriptors.AnnotationEntry;

/** An annotation used as a constant value, as an element of an array argument. */
public final class AnnotationConstant extends ConstantArgument {
    public final AnnotationEntry value;

    public AnnotationConstant(AnnotationEntry value) {
        this.value = value;
    }
}
