package media;

public final class PlaybackHolder {
    // Brings an index computed as i - 1 back into the 16-bit range that Frame.normalize steps through.
    public static int keyIndex(int index) {
        return Math.floorMod(index, 65536);
    }
}
