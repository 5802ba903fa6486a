package visitor;

import kotlin.reflect.jvm.internal.impl.load.kotlin.t_2;

/** Visits the annotations of one member of a compiled class, keyed by the member's signature. */
public class SignatureVisitor {
    public final Object loader;
    public final t_2 signature;

    public SignatureVisitor(Object loader, t_2 signature) {
        this.loader = loader;
        this.signature = signature;
    }
}
