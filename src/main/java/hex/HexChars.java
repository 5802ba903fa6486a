package hex;

/** The hex digits and the shared buffer that a SHA-256 digest is written into. */
public final class HexChars {
    public static final char[] digits = "0123456789abcdef".toCharArray();
    public static final char[] buffer = new char[64];
}
