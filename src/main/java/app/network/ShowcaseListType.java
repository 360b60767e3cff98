package app.network;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import io.swagger.client.model.ShowcaseDTO;

/** The type of the showcase list, to read the cached showcase JSON back with Gson. */
public final class ShowcaseListType {
    public final Type b = new TypeToken<List<ShowcaseDTO>>() { }.getType();

    public ShowcaseListType(ProductRepository productRepository) {
    }
}
