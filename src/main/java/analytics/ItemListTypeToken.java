/*
 * Gson type token that captures ArrayList<ProductDetailData> for generic deserialization.
 */
package analytics;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.detail.ProductDetailData;

public class ItemListTypeToken extends TypeToken<ArrayList<ProductDetailData>> {
}
