/*
 * Translates one product in place on the calling thread. On success, args[0] and the stored
 * entries go through WeglotUtils.applyWordTranslations. Each returned entry of type "product" then
 * sets a field chosen by its key: the name, the description, a variant type's subtitle or a
 * variant info's value. The callback then receives true and the product.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.Item;
import app.model.ItemVariantInfo;
import app.model.LocalizedEntry;
import app.model.ProductEntity;
import app.network.ResultCallback;
import app.translation.JsonEntry;

public class ProductJsonResultHandler implements ResultCallback {
  public final ArrayList entries;
  public final Item product;
  public final ResultCallback callback;

  public ProductJsonResultHandler(ArrayList entries, Item product,
                              ResultCallback callback) {
    this.entries = entries;
    this.product = product;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean success, @Nullable Object... args) {
    if (success) {
      ArrayList jsonEntries = WeglotUtils.applyWordTranslations((JSONObject) args[0], entries);
      for (JsonEntry entry : (ArrayList<JsonEntry>)jsonEntries) {
        if (entry.type.equals("product")) {
          String fieldName = entry.key;
          String translatedValue = entry.value;
          // Keys other than these four are skipped. For example, "keyVariantInfo" with
          // variantIndex 1 and infoIndex 0 sets the first info of the second variant.
          if (fieldName.equals("keyName")) {
            product.setName(translatedValue);
          } else if (fieldName.equals("keyDesc")) {
            product.setDescription(translatedValue);
          } else if (fieldName.equals("keyVariantType")) {
            ((LocalizedEntry) product.getVariantTypes().get(entry.variantIndex)).setSubtitle(translatedValue);
          } else if (fieldName.equals("keyVariantInfo")) {
            ((ItemVariantInfo)((ProductEntity) product.getVariants().get(entry.variantIndex)).getVariantInfos().get(entry.infoIndex)).setValue(translatedValue);
          }
        }
      }
      callback.onResult(true, product);
    } else {
      // Failure also reports true, with the product left untranslated.
      callback.onResult(true, product);
    }
  }
}
