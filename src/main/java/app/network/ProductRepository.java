package app.network;

import shop.BasketModels;
import shop.LoginResult;

/**
 * Loads the shop's catalogue from the Storefront for the screens, and judges its answers.
 */
public final class ProductRepository {

    private ProductRepository() {}

    /**
     * Whether an answer that came with errors is still usable: some of what was asked came back
     * (a partial answer), so the screens show it rather than nothing.
     */
    public static boolean canIgnoreErrors(LoginResult result) {
        if (!(result instanceof LoginResult.LoginSuccess)) {
            return false;
        }
        BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) result).response.data;
        if (data == null) {
            return false;
        }
        for (Object value : data.fields.values()) {
            if (value != null) {
                return true;
            }
        }
        return false;
    }
}
