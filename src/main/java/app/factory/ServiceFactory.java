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

    public ServiceFactory(int kind) {
        this.kind = kind;
        switch(kind){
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
        // Kind 1 wraps the UiHelper delegate; every other kind wraps the pool, as the constructor picks.
        switch(this.kind) {
            default:
                return new ProductWrapper((ProviderPool)delegate,1);
            case 1:
                return new product.UiHelperProduct((UiHelper) delegate);

        }
    }
}
