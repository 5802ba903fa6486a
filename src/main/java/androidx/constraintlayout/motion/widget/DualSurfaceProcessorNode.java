package androidx.constraintlayout.motion.widget;

/** The dual-surface processor node: processor is the processor that receives its output surfaces. */
public class DualSurfaceProcessorNode {
    public final Object processor;

    public DualSurfaceProcessorNode(Object processor) {
        this.processor = processor;
    }
}
