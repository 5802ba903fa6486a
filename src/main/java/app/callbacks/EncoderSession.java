package app.callbacks;

import android.util.Size;

/** A video encoder's session; its output config gives the size that the encoder input takes. */
public final class EncoderSession {
    public final OutputConfig outputConfig;

    public EncoderSession(Size size) {
        this.outputConfig = new OutputConfig(size);
    }

    public static final class OutputConfig {
        public final Size size;

        OutputConfig(Size size) {
            this.size = size;
        }
    }
}
