package androidx.window.embedding;

/** A window-embedding rule; MediaHelper's (number, rule) constructor only keeps it. */
public final class EmbeddingRule {
}
