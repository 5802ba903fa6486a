package app.factory;

import app.helper.UiHelper;

/**
 * Kind and delegate are fixed at construction, so create always sees the delegate that the
 * constructor picked.
 */
public final class ServiceFactory implements Factory {
    // Selects both the delegate built in the constructor and the product made in create.
    public final int kind;
    public final Object delegate;

    public ServiceFactory(int index) {
        this.kind = index;
        switch(index){
            case 1:
                this.delegate = new UiHelper();
                break;
            default:
                this.delegate = new ProviderPool(3);
                break;
        }
    }

    @Override
    public final Product create(CreateParams params) {
        // Kind 0 wraps the pool delegate; every other kind casts the delegate to UiHelper.
        switch(this.kind) {
            case 0:
                return new ProductWrapper((ProviderPool)delegate,1);
            default:
                return new product.UiHelperProduct((UiHelper) delegate);

        }
    }
}
