/*
 * Captures the generic type ArrayList<StringHolder> in a TypeToken subclass so the type argument
 * stays available at run time.
 */
package app.network;

import app.model.StringHolder;
import app.reflect.TypeToken;

import java.util.ArrayList;

public class ProductListTypeToken extends TypeToken<ArrayList<StringHolder>> {

    public ProductListTypeToken(ProductRepository productRepository) {
    }
}
