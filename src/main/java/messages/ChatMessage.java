package messages;

/** A chat message as its click handlers see it: the message content. */
public class ChatMessage {
    public Object content;
}
