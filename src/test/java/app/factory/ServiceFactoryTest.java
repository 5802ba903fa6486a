/*
 * ServiceFactory.create chooses by kind: 2 yields a ProductWrapper with pool capacity 3, 1 a
 * UiHelperProduct whose helper has kind 28.
 */
package app.factory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import product.UiHelperProduct;

public class ServiceFactoryTest {
    @Test
    public void createWrapsTheKindsDelegate() {
        assertEquals(3, ((ProductWrapper) new ServiceFactory(2).create(new CreateParams())).pool.capacity);
        assertEquals(28, ((UiHelperProduct) new ServiceFactory(1).create(new CreateParams())).uiHelper.getKind());
    }
}
