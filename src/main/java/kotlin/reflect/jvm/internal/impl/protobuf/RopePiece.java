package kotlin.reflect.jvm.internal.impl.protobuf;

/** A piece of a rope of bytes. */
public abstract class RopePiece {
    /** Whether the piece is balanced enough to go on the balancing stack whole. */
    public abstract boolean isBalanced();

    public abstract int size();
}
