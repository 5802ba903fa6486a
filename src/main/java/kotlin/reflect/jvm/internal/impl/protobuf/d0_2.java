package kotlin.reflect.jvm.internal.impl.protobuf;

/** A rope node: left piece c then right piece d, b bytes in all. */
public class d0_2 extends d_2 {
    /** The least length of a balanced rope of each depth, Fibonacci numbers from 1. */
    public static final int[] h;
    public final int b;
    public final d_2 c;
    public final d_2 d;
    private final int depth;

    static {
        java.util.ArrayList<Integer> lengths = new java.util.ArrayList<>();
        int first = 1;
        int second = 1;
        while (second > 0) {
            lengths.add(second);
            int next = first + second;
            first = second;
            second = next;
        }
        lengths.add(Integer.MAX_VALUE);
        h = new int[lengths.size()];
        for (int i = 0; i < h.length; i++) {
            h[i] = lengths.get(i);
        }
    }

    public d0_2(d_2 left, d_2 right) {
        c = left;
        d = right;
        b = left.size() + right.size();
        depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(d_2 piece) {
        return piece instanceof d0_2 ? ((d0_2) piece).depth : 0;
    }

    @Override
    public boolean o() {
        return b >= h[depth];
    }

    @Override
    public int size() {
        return b;
    }
}
