package app.callbacks;

import com.belrito.base.fragment.BaseFragment;

/**
 * A product page's part whose overlay is shown and faded out once its product action is done.
 */
public final class ProductHolder {

    public final BaseFragment fragment;

    public ProductHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
