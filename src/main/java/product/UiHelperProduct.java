/*
 * Wraps a UiHelper so that it can be passed wherever a Product is expected.
 */
package product;

import app.factory.Product;
import app.helper.UiHelper;

public final class UiHelperProduct implements Product {
    public final UiHelper uiHelper;

    public UiHelperProduct(UiHelper uiHelper) {
        this.uiHelper = uiHelper;
    }
}
