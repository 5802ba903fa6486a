package preview;

/**
 * A message preview's menu request: type 0 when host is a CustomPreviewFragment, else a
 * CustomImageViewerPopup; position indexes the preview's messages; action is the preview's own.
 */
public final class PreviewAction {
    public final int type;
    public final Object host;
    public final long position;
    private final Runnable action;

    public PreviewAction(int type, Object host, long position, Runnable action) {
        this.type = type;
        this.host = host;
        this.position = position;
        this.action = action;
    }

    public void execute() {
        action.run();
    }
}
