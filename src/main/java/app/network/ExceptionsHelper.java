package app.network;

import shop.BasketModels;

/**
 * The checkout fields the app reads after each checkout mutation: id and web URL, readiness,
 * completion and shipping need, contact, the lines with their variants, the prices, the applied
 * gift cards and discount, and the shipping address and line.
 */
public final class ExceptionsHelper {

    public void selectFields(BasketModels.SelectionWriter checkout) {
        StringBuilder sb = checkout.builder;
        checkout.open();
        checkout.field("webUrl");
        checkout.field("ready");
        checkout.field("completedAt");
        checkout.field("requiresShipping");
        checkout.field("email");
        checkout.field("note");
        checkout.field("currencyCode");
        checkout.field("taxesIncluded");
        checkout.field("lineItems");
        sb.append("(first:250){edges{node{id,title,quantity,variant{id,title,availableForSale,quantityAvailable,"
                + "priceV2{amount,currencyCode},image{id,src},product{id,handle,title}}}}}");
        checkout.field("lineItemsSubtotalPrice");
        sb.append("{amount,currencyCode}");
        checkout.field("subtotalPriceV2");
        sb.append("{amount,currencyCode}");
        checkout.field("totalTaxV2");
        sb.append("{amount,currencyCode}");
        checkout.field("totalPriceV2");
        sb.append("{amount,currencyCode}");
        checkout.field("paymentDueV2");
        sb.append("{amount,currencyCode}");
        checkout.field("appliedGiftCards");
        sb.append("{id,lastCharacters,amountUsedV2{amount,currencyCode},balanceV2{amount,currencyCode}}");
        checkout.field("discountApplications");
        sb.append("(first:10){edges{node{__typename,targetType,... on DiscountCodeApplication{code,applicable}}}}");
        checkout.field("shippingAddress");
        sb.append("{id,firstName,lastName,address1,address2,city,province,country,countryCodeV2,zip,phone,company}");
        checkout.field("shippingLine");
        sb.append("{handle,title,priceV2{amount,currencyCode}}");
    }
}
