/*
 * Holds one shared instance, created when the class loads; refresh itself is static.
 */
package msgcontent;

public final class MessageContentUpdaterHolder {
    public static final MessageContentUpdater instance = new MessageContentUpdater();
}
