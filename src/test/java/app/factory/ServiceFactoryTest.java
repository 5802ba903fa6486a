package app.factory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import product.UiHelperProduct;
import task.CancellableTask;

public class ServiceFactoryTest {
    @Test
    public void createWrapsTheKindsDelegate() {
        assertEquals(3, ((ProductWrapper) new ServiceFactory(0).create(new CreateParams())).pool.capacity);
        UiHelperProduct p = (UiHelperProduct) new ServiceFactory(1).create(new CreateParams());
        assertEquals(28, p.uiHelper.getKind());
        assertEquals(500L, ((CancellableTask) p.uiHelper.getTarget()).getDelayMillis());
    }
}
