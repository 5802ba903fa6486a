package processing;

/** An output of a processor node and the use-case targets that it feeds. */
public class OutputTarget {
    public final int target;

    public OutputTarget(int target) {
        this.target = target;
    }
}
