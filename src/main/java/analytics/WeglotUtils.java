package analytics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

import app.analytics2.WeglotErrorHandler;
import app.model.AppPlugin;
import app.model.Category;
import app.model.ContactItem;
import app.model.IdentifiedRecord;
import app.model.Item;
import app.model.ItemVariantInfo;
import app.model.LocalizedEntry;
import app.model.MenuItem;
import app.model.ProductEntity;
import app.model.Showcase;
import app.model.ShowcaseItem;
import app.network.ResultCallback;
import app.network.ServiceHosts;
import app.translation.JsonEntry;

/**
 * Talks to the translation services. A batch of texts (JsonEntry values) goes out as one request
 * in the store's original language and comes back in the shopper's language, word list for word
 * list; the answer is written back into the same entries, in order.
 */
public final class WeglotUtils {
    private static RequestQueue queue;

    private WeglotUtils() {
    }

    /** Whether the texts are to be translated at all: LangShop or Weglot is switched on. */
    public static boolean isWeglotEnabled() {
        return AppPlugin.isLangshopEnabled() || AppPlugin.isWeglotEnabled();
    }

    /** Weglot's translate address with the store's key. */
    public static String buildTranslateUrl() {
        return ServiceHosts.weglot + "/translate?api_key=" + AppPlugin.getWeglotApiKey();
    }

    /** Sends the entries to Weglot; the callback gets true and the answer, or false. */
    public static void sendTranslationBatch(String url, ArrayList<JsonEntry> entries, ResultCallback callback) {
        JSONObject body = buildRequest(entries);
        send(new JsonObjectRequest(Request.Method.POST, url, body,
                response -> callback.onResult(true, response), new WeglotErrorHandler(body, url, callback)));
    }

    /** Sends the entries to LangShop; the callback gets true and the answer, or false. */
    public static void sendTranslationRequest(String url, ArrayList<JsonEntry> entries, ResultCallback callback) {
        JSONObject body = buildRequest(entries);
        send(new JsonObjectRequest(Request.Method.POST, url, body,
                response -> callback.onResult(true, response), new RequestErrorListener(body, url, callback)));
    }

    /**
     * Writes Weglot's answer into the entries: the n-th translated word replaces the n-th
     * entry's value. An answer with fewer words leaves the rest untouched.
     */
    public static ArrayList<JsonEntry> applyWordTranslations(JSONObject response, ArrayList<JsonEntry> entries) {
        JSONArray words = response == null ? null : response.optJSONArray("to_words");
        if (words != null) {
            for (int i = 0; i < entries.size() && i < words.length(); i++) {
                if (!words.isNull(i)) {
                    entries.get(i).value = words.optString(i);
                }
            }
        }
        return entries;
    }

    /** LangShop answers in the same word-list form as Weglot. */
    public static ArrayList<JsonEntry> applyTranslationResponse(JSONObject response, ArrayList<JsonEntry> entries) {
        return applyWordTranslations(response, entries);
    }

    /** The product's texts: name, description, each variant type's label and each option value. */
    public static ArrayList<JsonEntry> buildProductItems(Item item, int productIndex) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        add(entries, "product", "keyName", item.getTitle(), productIndex);
        add(entries, "product", "keyDesc", item.htmlDescription, productIndex);
        RealmList<LocalizedEntry> types = item.getVariantTypes();
        for (int i = 0; types != null && i < types.size(); i++) {
            JsonEntry entry = add(entries, "product", "keyVariantType", types.get(i).x(), productIndex);
            if (entry != null) {
                entry.variantIndex = i;
            }
        }
        RealmList<ProductEntity> variants = item.getVariants();
        for (int v = 0; variants != null && v < variants.size(); v++) {
            RealmList<ItemVariantInfo> infos = variants.get(v).getVariantInfos();
            for (int i = 0; infos != null && i < infos.size(); i++) {
                JsonEntry entry = add(entries, "product", "keyVariantInfo", infos.get(i).getValue(), productIndex);
                if (entry != null) {
                    entry.variantIndex = v;
                    entry.infoIndex = i;
                }
            }
        }
        return entries;
    }

    /** Each collection's name and description, by position in the list. */
    public static ArrayList<JsonEntry> buildCollectionItems(List<Category> categories) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            add(entries, "collection", "keyName", categories.get(i).getName(), i);
            add(entries, "collection", "keyDesc", categories.get(i).getDescription(), i);
        }
        return entries;
    }

    /** Writes translated collection names and descriptions back, by position. */
    public static void applyCollectionTranslations(List categories, ArrayList<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if ("collection".equals(entry.type) && entry.index < categories.size()) {
                Category category = (Category) categories.get(entry.index);
                if ("keyName".equals(entry.key)) {
                    category.setName(entry.value);
                } else if ("keyDesc".equals(entry.key)) {
                    category.setDescription(entry.value);
                }
            }
        }
    }

    /** A contact row's two labels (fast actions), primary first. */
    public static ArrayList<JsonEntry> collectTranslatables(ContactItem contact) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        if (contact.primaryItem != null) {
            add(entries, "contact", "keyName", contact.primaryItem.name, 0);
        }
        if (contact.secondaryItem != null) {
            add(entries, "contact", "keyName", contact.secondaryItem.name, 1);
        }
        return entries;
    }

    /** Writes a contact row's translated labels back: index 0 primary, 1 secondary. */
    public static void applyFastActionTranslations(ContactItem contact, ArrayList<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if (!"contact".equals(entry.type)) {
                continue;
            }
            IdentifiedRecord record = entry.index == 0 ? contact.primaryItem : contact.secondaryItem;
            if (record != null) {
                record.name = entry.value;
            }
        }
    }

    /** Each showcase's title and subtitle and each of its items' titles, by position. */
    public static ArrayList<JsonEntry> buildShowcaseItems(List showcases) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        for (int i = 0; i < showcases.size(); i++) {
            Showcase showcase = (Showcase) showcases.get(i);
            add(entries, "showcase", "keyName", showcase.title, i);
            add(entries, "showcase", "keyDesc", showcase.subtitle, i);
            RealmList<ShowcaseItem> items = showcase.getItems();
            for (int j = 0; items != null && j < items.size(); j++) {
                JsonEntry entry = add(entries, "showcase", "keyItemName", items.get(j).title, i);
                if (entry != null) {
                    entry.itemIndex = j;
                }
            }
        }
        return entries;
    }

    /** Writes translated showcase titles, subtitles and item titles back, by position. */
    public static void applyShowcaseTranslations(List showcases, ArrayList<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if (!"showcase".equals(entry.type) || entry.index >= showcases.size()) {
                continue;
            }
            Showcase showcase = (Showcase) showcases.get(entry.index);
            if ("keyName".equals(entry.key)) {
                showcase.title = entry.value;
            } else if ("keyDesc".equals(entry.key)) {
                showcase.subtitle = entry.value;
            } else if ("keyItemName".equals(entry.key) && showcase.getItems() != null
                    && entry.itemIndex < showcase.getItems().size()) {
                showcase.getItems().get(entry.itemIndex).title = entry.value;
            }
        }
    }

    /** Each menu item's title, by position in the list. */
    public static ArrayList<JsonEntry> buildMenuItems(List<MenuItem> menuItems) {
        ArrayList<JsonEntry> entries = new ArrayList<>();
        for (int i = 0; i < menuItems.size(); i++) {
            add(entries, "menu", "keyName", menuItems.get(i).getTitle(), i);
        }
        return entries;
    }

    /** Writes translated menu titles back, by position. */
    public static void applyMenuTranslations(List menuItems, ArrayList<JsonEntry> entries) {
        for (JsonEntry entry : entries) {
            if ("menu".equals(entry.type) && "keyName".equals(entry.key) && entry.index < menuItems.size()) {
                ((MenuItem) menuItems.get(entry.index)).setTitle(entry.value);
            }
        }
    }

    /** Adds one entry for a non-empty text and returns it (null for an empty text). */
    private static JsonEntry add(ArrayList<JsonEntry> entries, String type, String key, String text, int index) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JsonEntry entry = new JsonEntry();
        entry.type = type;
        entry.key = key;
        entry.value = text;
        entry.index = index;
        entry.productIndex = index;
        entries.add(entry);
        return entry;
    }

    /** The request body: original and target language and the entries' texts in order. */
    static JSONObject buildRequest(ArrayList<JsonEntry> entries) {
        JSONObject body = new JSONObject();
        try {
            String from = AppPlugin.getPluginSetting("weglot", "originalLanguage");
            body.put("l_from", from == null || from.isEmpty() ? "en" : from);
            body.put("l_to", AppPlugin.getLanguageCode());
            JSONArray words = new JSONArray();
            for (JsonEntry entry : entries) {
                words.put(new JSONObject().put("w", entry.value).put("t", 1));
            }
            body.put("words", words);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private static synchronized void send(Request<?> request) {
        if (queue == null) {
            // Built by hand over HttpURLConnection: Volley's own helper also loads the Apache
            // client, which newer Android versions no longer carry.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        queue.add(request);
    }
}
