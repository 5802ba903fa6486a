package kotlin.collections;

import java.util.List;

/** List helpers; i0 is the list's only element. */
public final class p_2 {
    public static Object i0(List<?> list) {
        return CollectionsKt.single(list);
    }
}
