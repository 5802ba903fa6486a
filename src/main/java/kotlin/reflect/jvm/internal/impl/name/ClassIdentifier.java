package kotlin.reflect.jvm.internal.impl.name;

/** A class id: names a class whose metadata is looked up. */
public final class ClassIdentifier {
}
