/*
 * Holds one shared static ActivityAction, built with 16, as arrayPool.
 */
package pool;

import sticker.ActivityAction;

public abstract class ArrayPools {

    public static final ActivityAction arrayPool = new ActivityAction(16);
}
