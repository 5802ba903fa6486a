package kotlin.reflect.jvm.internal.impl.resolve.constants;

import descriptors.AnnotationEntry;

/** An annotation used as a constant value, as an element of an array argument. */
public final class a_2 extends f_2 {
    public final AnnotationEntry value;

    public a_2(AnnotationEntry value) {
        this.value = value;
    }
}
