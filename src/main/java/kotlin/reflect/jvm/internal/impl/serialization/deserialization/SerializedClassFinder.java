package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.reflect.jvm.internal.impl.name.b_2;

/** Finds the serialized data of a class by its id, or null. */
public interface h_2 {
    g_2 d(b_2 classId);
}
