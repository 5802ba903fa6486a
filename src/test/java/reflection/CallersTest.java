/*
 * Checks three reflective callers against small static targets. The first puts stored arguments
 * before the call's own. The second makes its receiver the first parameter of a static method. The
 * third, a constructor caller, uses its mode to decide whether an extra null is passed. Each test
 * builds the caller from a looked-up Method or Constructor and compares the returned or
 * constructed value.
 */
package reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Type;

import org.junit.Test;

public class CallersTest {
    /**
     * Target for the bound-argument test; the "+" between the two values shows which argument came
     * first.
     */
    public static String join(String a, String b) {
        return a + "+" + b;
    }

    /**
     * Has three parameters, so a receiver plus two call arguments fill it exactly.
     */
    public static String triple(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Its two constructors leave different traces in value, so a test can tell which one ran and
     * with what.
     */
    public static class Box {
        public final String value;

        public Box(String value) {
            this.value = value;
        }

        /**
         * A null marker gives the "/hidden" suffix, which shows that the caller appended a null.
         */
        public Box(String value, Object marker) {
            this.value = value + (marker == null ? "/hidden" : "/marked");
        }
    }

    @Test
    public void boundArgumentsComeFirst() throws Exception {
        BoundArgsMethodCaller caller = new BoundArgsMethodCaller(
                CallersTest.class.getMethod("join", String.class, String.class), new Object[]{"x"});
        // "x" is bound and "y" is passed, so join receives ("x", "y") and returns "x+y".
        assertEquals("x+y", caller.call(new Object[]{"y"}));
        // Bound "x" plus two more arguments makes three for a two-parameter method, and the call
        // must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> caller.call(new Object[]{"y", "z"}));
    }

    @Test
    public void theReceiverFillsTheFirstParameter() throws Exception {
        InstanceMethodCaller caller = new InstanceMethodCaller(
                CallersTest.class.getMethod("triple", String.class, String.class, String.class), true, "r");
        // The receiver "r" goes first and "a", "b" follow, so triple returns "rab".
        assertEquals("rab", caller.call(new Object[]{"a", "b"}));
    }

    @Test
    public void modeZeroAppendsANullMarkerAndOtherModesDoNot() throws Exception {
        // Mode 0 uses the two-argument constructor with only String declared, so the caller adds a
        // null marker and the value becomes "v/hidden".
        ConstructorCaller hidden = new ConstructorCaller(Box.class.getConstructor(String.class, Object.class),
                Box.class, Box.class, new Type[]{String.class}, 0);
        assertEquals("v/hidden", ((Box) hidden.call(new Object[]{"v"})).value);
        // Mode 1 passes the arguments unchanged, so the one-argument constructor keeps "v" as
        // given.
        ConstructorCaller plain = new ConstructorCaller(Box.class.getConstructor(String.class),
                Box.class, Box.class, new Type[]{String.class}, 1);
        assertEquals("v", ((Box) plain.call(new Object[]{"v"})).value);
    }
}
