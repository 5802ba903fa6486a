package audio;

/** A decoded audio track's sample rate and sample count, which seeks turn into sample indexes. */
public final class CancellableTask {
    public final int sampleRate;
    public final long sampleCount;

    public CancellableTask(int sampleRate, long sampleCount) {
        this.sampleRate = sampleRate;
        this.sampleCount = sampleCount;
    }
}
