package analytics;

import app.model.CachedResponse;
import app.model.Category;
import app.model.Label;
import app.model.ProductDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import shop.BasketModels;

/**
 * Turns Storefront answers into the app's stored models: a shop page into its cached page row, a
 * collection into its category, the checkout's applied gift cards into the basket's gift-card
 * labels.
 */
public final class PageMapper {

    private PageMapper() {}

    /**
     * A page as the app keeps it: id, title, handle, store URL and its HTML (the summary when
     * summary is set and the page has one, as lists show it).
     */
    public static CachedResponse mapPage(BasketModels.FieldNode page, boolean summary) {
        CachedResponse cached = new CachedResponse();
        cached.I4(page.getId().id);
        cached.setName((String) page.fields.get("title"));
        cached.M((String) page.fields.get("handle"));
        cached.T((String) page.fields.get("onlineStoreUrl"));
        String text = summary ? (String) page.fields.get("bodySummary") : null;
        cached.setDescription(text != null ? text : (String) page.fields.get("body"));
        cached.m(new Date());
        return cached;
    }

    /** A collection as the app keeps it: id, handle, name, description and image. */
    public static Category mapCollection(BasketModels.CollectionNode collection) {
        Category category = new Category();
        category.setCategoryId(collection.getId().id);
        category.setHandle((String) collection.fields.get("handle"));
        category.setName((String) collection.fields.get("title"));
        category.setDescription((String) collection.fields.get("description"));
        BasketModels.ImageNode image = (BasketModels.ImageNode) collection.fields.get("image");
        if (image != null) {
            ProductDetail detail = new ProductDetail();
            detail.b(image.getId() == null ? null : image.getId().id);
            detail.p(image.getSrc());
            category.setImage(detail);
        }
        return category;
    }

    /**
     * One label per applied gift card: its id, the code entered for it (the one ending in the
     * card's last characters), and the amount it pays.
     */
    public static ArrayList<Label> mapLabels(List<BasketModels.AppliedGiftCard> applied, ArrayList giftCards) {
        ArrayList<Label> labels = new ArrayList<>();
        for (BasketModels.AppliedGiftCard card : applied) {
            String code = card.getLastCharacters();
            for (Object entered : giftCards) {
                String text = String.valueOf(entered).replace(" ", "");
                if (text.toUpperCase(Locale.ROOT).endsWith(card.getLastCharacters().toUpperCase(Locale.ROOT))) {
                    code = text;
                }
            }
            BasketModels.JsonObjectNode used = (BasketModels.JsonObjectNode) card.fields.get("amountUsedV2");
            labels.add(new Label(card.getId().id, code, used == null ? null : (String) used.get("amount")));
        }
        return labels;
    }
}
