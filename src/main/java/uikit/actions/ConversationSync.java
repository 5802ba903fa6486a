package uikit.actions;

/** The conversation sync that a sync result with conversations belongs to. */
public final class ConversationSync {
    public static final ConversationSync INSTANCE = new ConversationSync();

    private ConversationSync() {
    }
}
