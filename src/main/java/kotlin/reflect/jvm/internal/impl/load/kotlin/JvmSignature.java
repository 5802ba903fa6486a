package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** A member's JVM signature: its name followed by its descriptor. */
public final class JvmSignature {
    public final String signature;

    public JvmSignature(String signature) {
        this.signature = signature;
    }
}
