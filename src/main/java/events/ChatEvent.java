/*
 * A chat event carrying only its integer type.
 */
package events;

public final class ChatEvent {
    public final int type;

    public ChatEvent(int type) {
        this.type = type;
    }
}
