package analytics;

import java.util.ArrayList;

import app.json.TypeReference;
import app.detail.ProductDetailData;

/**
 * Subclassing keeps the full generic type ArrayList<ProductDetailData> available at runtime for
 * parsing.
 */
public class ItemListTypeToken extends TypeReference<ArrayList<ProductDetailData>> {
}
