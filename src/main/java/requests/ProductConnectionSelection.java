package requests;

import shop.BasketModels;

/**
 * The selection of a page of products (a ProductConnection): each product with what the lists
 * and the product screen show, the page's cursors, and the filters Shopify offers on the list.
 */
public final class ProductConnectionSelection implements BasketModels.ConnectionFragment {
    public static final ProductConnectionSelection instance = new ProductConnectionSelection();

    @Override
    public void write(BasketModels.QueryBodyWriter connection) {
        connection.field("edges");
        connection.builder.append("{cursor,node{id,handle,title,description,descriptionHtml,vendor,productType,tags,"
                + "availableForSale,createdAt,onlineStoreUrl,"
                + "priceRange{minVariantPrice{amount,currencyCode},maxVariantPrice{amount,currencyCode}},"
                + "compareAtPriceRange{minVariantPrice{amount,currencyCode},maxVariantPrice{amount,currencyCode}},"
                + "featuredImage{id,src},images(first:10){edges{node{id,src,altText}}},options{id,name,values},"
                + "variants(first:100){edges{node{id,title,sku,availableForSale,quantityAvailable,"
                + "priceV2{amount,currencyCode},compareAtPriceV2{amount,currencyCode},selectedOptions{name,value},image{id,src}}}}}}");
        connection.field("pageInfo");
        connection.builder.append("{hasNextPage,hasPreviousPage}");
        connection.field("filters");
        connection.builder.append("{id,label,type,values{id,label,count,input}}");
    }
}
