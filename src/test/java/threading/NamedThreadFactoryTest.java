/*
 * Checks thread naming: true gives the "WM.task-" prefix and false gives "androidx.work-". Each
 * new factory starts numbering at 1 and counts up with every thread it makes.
 */
package threading;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NamedThreadFactoryTest {
    @Test
    public void namesThreadsFromOneWithThePrefixOfItsKind() {
        NamedThreadFactory wm = new NamedThreadFactory(true);
        assertEquals("WM.task-1", wm.newThread(() -> { }).getName());
        assertEquals("WM.task-2", wm.newThread(() -> { }).getName());
        assertEquals("androidx.work-1", new NamedThreadFactory(false).newThread(() -> { }).getName());
    }
}
