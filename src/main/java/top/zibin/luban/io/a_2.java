package top.zibin.luban.io;

import traversal.NodeFilterCallback;

/** The first-element finder of a document walk: b is the root, d the evaluator, c the match found. */
public final class a_2 implements NodeFilterCallback {
    public Object b;
    public Object c;
    public Object d;

    public a_2(Object b, Object d) {
        this.b = b;
        this.d = d;
    }
}
