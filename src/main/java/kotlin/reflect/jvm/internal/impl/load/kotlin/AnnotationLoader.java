package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** The annotation and constant loader that reads member annotations from compiled classes. */
public class AnnotationLoader {
}
