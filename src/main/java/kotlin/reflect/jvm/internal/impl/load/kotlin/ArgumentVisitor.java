package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.name.b_2;
import kotlin.reflect.jvm.internal.impl.name.g_2;
import kotlin.reflect.jvm.internal.impl.resolve.constants.f_2;

/** Visits the arguments of one annotation read from class metadata; k ends the visit. */
public interface q_2 {
    void k();

    void l(g_2 name, f_2 value);

    void m(g_2 name, Object value);

    q_2 n(b_2 classId, g_2 name);

    void o(g_2 name, b_2 enumClassId, g_2 enumEntryName);

    r v(g_2 name);
}
