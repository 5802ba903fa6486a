package app.callbacks;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.camera.core.processing.util.GLUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** GL renderer state: one program per input format, the external texture and the GL thread. */
public class PlaybackHolder {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Map<GLUtils.InputFormat, GLUtils.Program2D> programs;
    public Thread glThread;
    public GLUtils.InputFormat inputFormat = GLUtils.InputFormat.UNKNOWN;
    public GLUtils.Program2D currentProgram;
    public int activeOutput = -1;

    public PlaybackHolder(Map<GLUtils.InputFormat, GLUtils.Program2D> programs) {
        this.programs = programs;
    }

    /** Uses the program of the current input format and binds the external texture to it. */
    public void activate(int textureId) {
        GLUtils.Program2D program = programs.get(inputFormat);
        if (program == null) {
            throw new IllegalStateException("Unable to configure program for input format: " + inputFormat);
        }
        if (currentProgram != program) {
            currentProgram = program;
            program.use();
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }
}
