package androidx.recyclerview.widget;

public final class c_2 {
    public static String n(String a, String b, String c) {
        return a + b + c;
    }
}
