/*
 * Runnable that MainThreadResultForwarder posts to translate a product list in place on the main
 * thread. On success, args[0] and the entries go through WeglotUtils.applyWordTranslations, and
 * each resulting "product" entry picks its product by productIndex. The entry's key then chooses
 * which field to set. Afterwards the callback receives true and the same list.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.model.Item;
import app.model.ItemVariantInfo;
import app.model.LocalizedEntry;
import app.model.ProductEntity;
import app.network.ResultCallback;
import app.translation.JsonEntry;

// ========== UI THREAD UPDATER ==========
public final class ProductJsonUpdateTask implements Runnable {

  public final boolean success;
  public final Object[] args;
  public final ArrayList entries;
  public final List products;
  public final ResultCallback callback;

  public ProductJsonUpdateTask(boolean success, Object[] args, ArrayList entries, List products,
                           ResultCallback callback) {
    this.success = success;
    this.args = args;
    this.entries = entries;
    this.products = products;
    this.callback = callback;
  }

  @Override
  public final void run() {
    if (success) {
      // args[0] must be a JSONObject; any other type throws ClassCastException on the success
      // path.
      ArrayList jsonEntries = WeglotUtils.applyWordTranslations((JSONObject) args[0], entries);
      for (JsonEntry entry : (ArrayList<JsonEntry>) jsonEntries) {
        if (entry.type.equals("product")) {
          String fieldType = entry.key;
          String translatedValue = entry.value;
          // For example, productIndex 2 with "keyName" renames the third product. "keyVariantType"
          // also uses variantIndex, and "keyVariantInfo" uses both variantIndex and infoIndex.
          // Other keys are skipped.
          if (fieldType.equals("keyName")) {
            ((Item) products.get(entry.productIndex)).setName(translatedValue);
          } else if (fieldType.equals("keyDesc")) {
            ((Item) products.get(entry.productIndex)).setDescription(translatedValue);
          } else if (fieldType.equals("keyVariantType")) {
            ((LocalizedEntry) ((Item) products.get(entry.productIndex)).getVariantTypes().get(entry.variantIndex)).setSubtitle(translatedValue);
          } else if (fieldType.equals("keyVariantInfo")) {
            ((ItemVariantInfo)((ProductEntity) ((Item) products.get(entry.productIndex)).getVariants().get(entry.variantIndex)).getVariantInfos().get(entry.infoIndex)).setValue(translatedValue);
          }
        }
      }
      callback.onResult(true, products);
    } else {
      // Failure reports true as well, so the callback gets the untranslated list with the same
      // flag.
      callback.onResult(true, products);
    }
  }
}
