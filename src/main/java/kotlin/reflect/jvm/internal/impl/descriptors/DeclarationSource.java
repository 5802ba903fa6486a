package kotlin.reflect.jvm.internal.impl.descriptors;

/** Where a deserialized declaration came from; E0 is "no source". */
public interface m0_2 {
    m0_2 E0 = new m0_2() {
    };
}
