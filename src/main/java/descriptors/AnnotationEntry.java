package descriptors;

/** An annotation read from class metadata. */
public interface AnnotationEntry {
}
