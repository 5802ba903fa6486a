package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** A member's JVM signature: its name followed by its descriptor. */
public final class t_2 {
    public final String signature;

    public t_2(String signature) {
        this.signature = signature;
    }
}
