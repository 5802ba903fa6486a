package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.reflect.jvm.internal.impl.name.ClassIdentifier;

/** Finds the serialized data of a class by its id, or null. */
public interface SerializedClassFinder {
    SerializedClassData findClassData(ClassIdentifier classId);
}
