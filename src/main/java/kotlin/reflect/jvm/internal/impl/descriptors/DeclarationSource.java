package kotlin.reflect.jvm.internal.impl.descriptors;

/** Where a deserialized declaration came from; NO_SOURCE is "no source". */
public interface DeclarationSource {
    DeclarationSource NO_SOURCE = new DeclarationSource() {
    };
}
