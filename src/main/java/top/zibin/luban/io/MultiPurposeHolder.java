package top.zibin.luban.io;

import listener.ResultListener;
import results.CommonResultListener;
import traversal.NodeFilterCallback;

/** The first-element finder of a document walk: first is the root, second the evaluator, third the match found. */
public final class MultiPurposeHolder implements NodeFilterCallback, CommonResultListener {
    public Object first;
    public Object third;
    public Object second;

    public int kind;

    public MultiPurposeHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** The result relay of an upload: kind 15 is the user's avatar (first the user model, second the uid). */
    public MultiPurposeHolder(Object first, int kind, Object second, Object third) {
        this(first, second);
        this.kind = kind;
        this.third = third;
    }

    /** The content-info holder before API 25: first the content uri, second the description, third the link uri. */
    public MultiPurposeHolder(Object first, Object second, Object third, int kind, boolean unused) {
        this(first, kind, second, third);
    }

    @Override
    public void onResult(int code, String msg) {
        ((ResultListener) third).onResult(code, msg);
    }
}
