package app.network;

import app.model.StringHolder;
import json.TypeReference;

import java.util.ArrayList;

/**
 * Subclassing keeps the generic type ArrayList<StringHolder> available at runtime for parsing.
 */
public class ProductListTypeToken extends TypeReference<ArrayList<StringHolder>> {

    public ProductListTypeToken(ProductRepository productRepository) {
    }
}
