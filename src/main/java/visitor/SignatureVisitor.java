package visitor;

import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmSignature;

/** Visits the annotations of one member of a compiled class, keyed by the member's signature. */
public class SignatureVisitor {
    public final Object loader;
    public final JvmSignature signature;

    public SignatureVisitor(Object loader, JvmSignature signature) {
        this.loader = loader;
        this.signature = signature;
    }
}
