package androidx.constraintlayout.motion.widget;

/** The dual-surface processor node: a is the processor that receives its output surfaces. */
public class g0 {
    public final Object a;

    public g0(Object a) {
        this.a = a;
    }
}
