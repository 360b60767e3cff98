package lookups;

import shop.BasketModels;

/**
 * The product fields read when a product is opened by its handle: ids, texts, vendor and type,
 * tags, images, media (images, videos, external videos, 3D models), and every variant with its
 * price, stock and options.
 */
public final class HandleFieldsQuery implements BasketModels.ProductFragment {
    public static final HandleFieldsQuery INSTANCE = new HandleFieldsQuery();

    @Override
    public void write(BasketModels.SelectionWriter product) {
        product.open();
        product.field("handle");
        product.field("title");
        product.field("description");
        product.field("descriptionHtml");
        product.field("vendor");
        product.field("productType");
        product.field("tags");
        product.field("availableForSale");
        product.field("onlineStoreUrl");
        product.field("images");
        product.builder.append("(first:20){edges{node{id,src,altText}}}");
        product.field("media");
        product.builder.append("(first:20){edges{node{__typename,... on MediaImage{image{src}},... on Video{sources{url}},"
                + "... on ExternalVideo{embeddedUrl},... on Model3d{sources{url}}}}}");
        product.field("variants");
        product.builder.append("(first:100){edges{node{id,title,sku,availableForSale,quantityAvailable,"
                + "priceV2{amount,currencyCode},compareAtPriceV2{amount,currencyCode},selectedOptions{name,value},image{id,src}}}}");
    }
}
