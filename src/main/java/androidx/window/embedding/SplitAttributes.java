package androidx.window.embedding;

/** The attributes of a split: type (a), layout direction (b), animation parameters (c) and divider (d). */
public final class d1_2 {
    public final c1_2 a;
    public final a1_2 b;
    public final e0_2 c;
    public final q_2 d;

    public d1_2(c1_2 a, a1_2 b, e0_2 c, q_2 d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
