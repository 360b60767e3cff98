/*
 * Applies a translation response to a list of orders, writing translated line-item titles and
 * variant titles into their JSON-backed nodes. It then passes the same list to the downstream
 * callback. Each entry finds its target by an order index and a line-item index.
 */
package analytics;

import androidx.annotation.Nullable;

import shop.BasketModels.JsonObjectNode;
import app.translation.JsonEntry;
import app.network.ResultCallback;
import shop.BasketModels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderFieldsCallback implements ResultCallback
{
    public final ArrayList fields;
    public final List orders;
    public final ResultCallback callback;

    public OrderFieldsCallback(ArrayList arrayList, List list, ResultCallback resultCallback)
    {
        fields = arrayList;
        orders = list;
        callback = resultCallback;
    }

    @Override
    public void onResult(boolean b, @Nullable Object... objArr)
    {
        if (b)
        {
            ArrayList<JsonEntry> r = WeglotUtils.applyWordTranslations(
                ((JSONObject) objArr[0]),
                fields
            );
            List list = this.orders;
            for (JsonEntry jsonEntry : r)
            {
                // Only order entries are applied. index picks the order and itemIndex picks the
                // edge among its line items; both must be in range, or get throws.
                if (jsonEntry.type.equals("order"))
                {
                    if (jsonEntry.key.equals("keyName"))
                    {
                        String item = jsonEntry.value;
                        JsonObjectNode lineItem = ((BasketModels.OrderEntry) list.get(jsonEntry.index))
                           .getNode().getLineItems().getEdges().get(jsonEntry.itemIndex)
                            .getNode();
                        // Writes under the key that fieldKey gives for title, changing the node in
                        // place so the caller's list carries the translation.
                        lineItem.fields.put(lineItem.fieldKey("title"), item);
                    }
                    else if (jsonEntry.key.equals("keyVariantType"))
                    {
                        String item = jsonEntry.value;
                        // keyVariantType also writes a title field, but on the variant node
                        // reached through the line item, not on the line item itself.
                        JsonObjectNode variant = ((BasketModels.LineItemEntry) ((BasketModels.OrderEntry) list.get(jsonEntry.index))
                            .getNode().getLineItems().getEdges().get(jsonEntry.itemIndex)
                            .getNode()).getVariant();
                        variant.fields.put(variant.fieldKey("title"), item);
                    }
                }
            }
            callback
                .onResult(
                    true,
                    list
                );
        }
        else
        {
            // Failure still reports true, with the orders unchanged.
            callback
                .onResult(
                    true,
                this.orders
                );
        }
    }
}
