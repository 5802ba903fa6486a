package camerautil;

/** A capture pipeline's input: its surfaces (outputs) and the image reader behind them (currentRequest). */
public final class PipelineHolder {
    public Object outputs;
    public Object currentRequest;
}
