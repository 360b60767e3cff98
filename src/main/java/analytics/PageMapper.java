package analytics;

import app.model.CachedResponse;
import app.model.Category;
import app.model.Item;
import app.model.ItemVariantInfo;
import app.model.ProductEntity;
import app.model.Settings;
import app.model.Tag2;
import app.model.Label;
import app.model.ProductDetail;
import com.belrito.base.model.Media;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.RealmList;

import shop.BasketModels;

/**
 * Turns Storefront answers into the app's stored models: a product into its item with variants,
 * a shop page into its cached page row, a collection into its category, the checkout's applied gift cards into the basket's gift-card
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

    /** The products of a page of product edges, in order. */
    public static RealmList<Item> mapProducts(List edges) {
        RealmList<Item> items = new RealmList<>();
        for (Object edge : edges) {
            items.add(mapProduct((BasketModels.ProductNode) ((BasketModels.EdgeNode) edge).getNode()));
        }
        return items;
    }

    /**
     * A product as the app keeps it: ids, name, handle, texts, type, vendor and tags, images, media, the
     * lowest price with its compare-at price and currency, sold-out state, and each variant with
     * its title, price, stock and options. Fields the query did not select stay unset.
     */
    @SuppressWarnings("unchecked")
    public static Item mapProduct(BasketModels.ProductNode product) {
        java.util.Map<String, Object> f = product.fields;
        Item item = new Item();
        item.id = product.getId().id;
        item.shopifyProductId = item.id;
        item.name = (String) f.get("title");
        item.slug = (String) f.get("handle");
        item.briefDesc = (String) f.get("description");
        item.htmlDescription = (String) f.get("descriptionHtml");
        item.shopifyProductType = (String) f.get("productType");
        item.vendor = (String) f.get("vendor");
        item.url = (String) f.get("onlineStoreUrl");
        if (f.get("createdAt") != null) {
            item.createDate = ((org.joda.time.DateTime) f.get("createdAt")).toDate();
        }
        item.categories = new RealmList<>();
        if (f.get("tags") != null) {
            for (String tag : (List<String>) f.get("tags")) {
                Tag2 tag2 = new Tag2();
                tag2.setTagName(tag);
                item.categories.add(tag2);
            }
        }
        item.images = new RealmList<>();
        BasketModels.ConnectionNode images = (BasketModels.ConnectionNode) f.get("images");
        if (images != null) {
            for (BasketModels.EdgeNode edge : images.getEdges()) {
                item.images.add(image((BasketModels.ImageNode) edge.getNode()));
            }
        }
        BasketModels.ConnectionNode media = (BasketModels.ConnectionNode) f.get("media");
        if (media != null) {
            RealmList<Media> gallery = new RealmList<>();
            for (BasketModels.EdgeNode edge : media.getEdges()) {
                gallery.add(media(edge.getNode()));
            }
            item.W6(gallery);
        }
        BasketModels.ImageNode featured = (BasketModels.ImageNode) f.get("featuredImage");
        String thumbnail = featured != null ? featured.getSrc() : item.images.isEmpty() ? null : item.images.get(0).n();
        item.thumbnailImageUrl = thumbnail;
        item.thumbnailOriginalImageUrl = thumbnail;
        item.variants = new RealmList<>();
        BasketModels.ConnectionNode variants = (BasketModels.ConnectionNode) f.get("variants");
        boolean available = Boolean.TRUE.equals(f.get("availableForSale"));
        if (variants != null) {
            for (BasketModels.EdgeNode edge : variants.getEdges()) {
                ProductEntity variant = mapVariant((BasketModels.VariantNode) edge.getNode(), item.id);
                item.variants.add(variant);
                available |= variant.ready;
                if (variant.weight != null && (item.price == null || variant.weight < item.price)) {
                    item.price = variant.weight;
                    item.salePrice = variant.score;
                    item.currency = variant.getCurrency();
                }
            }
        }
        item.isSoldOut = !available;
        return item;
    }

    /** A variant: its global id (also its key), title, price and compare-at price, stock, options, image. */
    @SuppressWarnings("unchecked")
    private static ProductEntity mapVariant(BasketModels.VariantNode node, String productId) {
        java.util.Map<String, Object> f = node.fields;
        ProductEntity variant = new ProductEntity();
        variant.id = node.getId().id;
        variant.motto = variant.id;
        variant.productId = productId;
        variant.title = (String) f.get("title");
        variant.ready = Boolean.TRUE.equals(f.get("availableForSale"));
        if (f.get("quantityAvailable") != null) {
            variant.count = ((Integer) f.get("quantityAvailable")).longValue();
        }
        BasketModels.JsonObjectNode price = (BasketModels.JsonObjectNode) f.get("priceV2");
        if (price != null) {
            variant.weight = Double.valueOf((String) price.get("amount"));
            Settings unitPrice = new Settings();
            unitPrice.setAmount((String) price.get("amount"));
            unitPrice.setCurrencyCode((String) price.get("currencyCode"));
            variant.settings = unitPrice;
        }
        BasketModels.JsonObjectNode compareAt = (BasketModels.JsonObjectNode) f.get("compareAtPriceV2");
        if (compareAt != null) {
            variant.score = Double.valueOf((String) compareAt.get("amount"));
        }
        variant.tags = new RealmList<>();
        if (f.get("selectedOptions") != null) {
            for (BasketModels.JsonObjectNode option : (List<BasketModels.JsonObjectNode>) f.get("selectedOptions")) {
                ItemVariantInfo info = new ItemVariantInfo();
                info.key = (String) option.get("name");
                info.value = (String) option.get("value");
                info.enabled = variant.ready;
                variant.tags.add(info);
            }
        }
        variant.owners = new RealmList<>();
        if (f.get("image") != null) {
            variant.owners.add(image((BasketModels.ImageNode) f.get("image")));
        }
        return variant;
    }

    /**
     * One media of the gallery, typed as the pager reads it ("Image", "Video", "EXTERNAL_VIDEO",
     * "Model3d"), with the address it is loaded from (a video's or model's first source).
     */
    @SuppressWarnings("unchecked")
    private static Media media(BasketModels.JsonObjectNode node) {
        Media media = new Media();
        String type = node.typename;
        media.setMediaType("MediaImage".equals(type) ? "Image" : "ExternalVideo".equals(type) ? "EXTERNAL_VIDEO" : type);
        if (node.fields.get("image") != null) {
            media.setUrl(((BasketModels.ImageNode) node.fields.get("image")).getSrc());
        } else if (node.fields.get("embeddedUrl") != null) {
            media.setUrl((String) node.fields.get("embeddedUrl"));
        } else if (node.fields.get("sources") != null && !((List<?>) node.fields.get("sources")).isEmpty()) {
            media.setUrl((String) ((List<BasketModels.JsonObjectNode>) node.fields.get("sources")).get(0).get("url"));
        }
        return media;
    }

    private static ProductDetail image(BasketModels.ImageNode node) {
        ProductDetail detail = new ProductDetail();
        detail.b(node.getId() == null ? null : node.getId().id);
        detail.p(node.getSrc());
        return detail;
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
            category.setImage(image(image));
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

    /** A showcase's product picture as the app keeps images: id, title, handle as link, URL as note. */
    public static ProductDetail map(io.swagger.client.model.ShowcaseDTO.Product product) {
        ProductDetail detail = new ProductDetail();
        detail.b(product.getId());
        detail.setTitle(product.getTitle());
        detail.O2(product.getHandle());
        detail.p(product.getImageUrl());
        return detail;
    }

    /**
     * A contact channel of the store's initial data as the contact row keeps it: the given id,
     * its type (PHONE, EMAIL, MAP ...), and its value (number, address or link) as text and target.
     */
    public static app.model.IdentifiedRecord mapContact(io.swagger.client.model.SocialMediaDto.Item channel, int id) {
        app.model.IdentifiedRecord record = new app.model.IdentifiedRecord();
        record.cc(id);
        record.g(channel.b());
        record.e(channel.a());
        record.w(channel.a());
        return record;
    }
}
