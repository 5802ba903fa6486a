package top.zibin.luban.io;

import listener.ResultListener;
import results.CommonResultListener;
import traversal.NodeFilterCallback;

/** The first-element finder of a document walk: b is the root, d the evaluator, c the match found. */
public final class a_2 implements NodeFilterCallback, CommonResultListener {
    public Object b;
    public Object c;
    public Object d;

    public int kind;

    public a_2(Object b, Object d) {
        this.b = b;
        this.d = d;
    }

    /** The result relay of an upload: kind 15 is the user's avatar (b the user model, d the uid). */
    public a_2(Object b, int kind, Object d, Object c) {
        this(b, d);
        this.kind = kind;
        this.c = c;
    }

    /** The content-info holder before API 25: b the content uri, d the description, c the link uri. */
    public a_2(Object b, Object d, Object c, int kind, boolean unused) {
        this(b, kind, d, c);
    }

    @Override
    public void onResult(int code, String msg) {
        ((ResultListener) c).onResult(code, msg);
    }
}
