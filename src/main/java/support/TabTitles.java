/*
 * Pairs an integer kind with a titles array. The fields are final, but the array is the caller's
 * own and is not copied.
 */
package support;

public final class TabTitles {
    public final int kind;
    public final String[] titles;

    public TabTitles(int kind, String[] titles) {
        this.kind = kind;
        this.titles = titles;
    }
}
