/*
 * Joins two rope pieces into one node. The combined length and depth are cached at construction,
 * so size and balance checks never walk the tree. isBalanced compares the length against a
 * Fibonacci threshold chosen by depth.
 */
package kotlin.reflect.jvm.internal.impl.protobuf;

/** A rope node: left piece then right piece, totalLength bytes in all. */
public class RopeNode extends RopePiece {
    /** The least length of a balanced rope of each depth, Fibonacci numbers from 1. */
    public static final int[] minLengthByDepth;
    public final int totalLength;
    public final RopePiece left;
    public final RopePiece right;
    private final int depth;

    static {
        java.util.ArrayList<Integer> lengths = new java.util.ArrayList<>();
        int first = 1;
        int second = 1;
        // The loop stops once the sum overflows and turns negative, so every stored length fits in
        // an int.
        while (second > 0) {
            lengths.add(second);
            int next = first + second;
            first = second;
            second = next;
        }
        // This caps the table: at the last depth only a length of Integer.MAX_VALUE is balanced.
        lengths.add(Integer.MAX_VALUE);
        minLengthByDepth = new int[lengths.size()];
        for (int i = 0; i < minLengthByDepth.length; i++) {
            minLengthByDepth[i] = lengths.get(i);
        }
    }

    public RopeNode(RopePiece left, RopePiece right) {
        this.left = left;
        this.right = right;
        totalLength = left.size() + right.size();
        // Leaves count as depth 0, so a node over two leaves has depth 1.
        depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(RopePiece piece) {
        return piece instanceof RopeNode ? ((RopeNode) piece).depth : 0;
    }

    @Override
    public boolean isBalanced() {
        // Example: two one-byte leaves give depth 1 and length 2. The threshold at index 1 is 2,
        // so the node is balanced.
        return totalLength >= minLengthByDepth[depth];
    }

    @Override
    public int size() {
        return totalLength;
    }
}
