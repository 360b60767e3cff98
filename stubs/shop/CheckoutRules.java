/*
 * Computes a checkout's derived fields on demand from the maps held in StorefrontStore,
 * recomputing each total every time from line prices, then the discount code, then the shipping or
 * pickup line, then gift cards in their applied order.
 */
package shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Storefront service's checkout arithmetic: the fields of a Checkout (and its
 * line items) that follow from what is stored on it: prices, discount, gift cards used, shipping
 * line and the rates offered once a shipping address is set.
 */
final class CheckoutRules {

    private CheckoutRules() {}

    @SuppressWarnings("unchecked")
    static Object field(StorefrontStore store, Map<String, Object> c, String type, String name) {
        if ("CheckoutLineItem".equals(type)) {
            Map<String, Object> variant = store.node((String) c.get("variantId"));
            switch (name) {
                case "variant":
                    return variant;
                case "title":
                    Map<String, Object> product = store.productOfVariant((String) c.get("variantId"));
                    return product == null ? null : product.get("title");
                case "unitPrice":
                    return variant == null ? null : variant.get("price");
                case "discountAllocations":
                    // In this stub every line reports no discount allocations, even when a
                    // discount code lowers the subtotal; the public API allocates an applied
                    // discount across the line items it targets.
                    return Collections.emptyList();
                default:
                    return c.get(name);
            }
        }
        switch (name) {
            case "lineItems":
                return lines(c);
            case "lineItemsSubtotalPrice":
                return format(lineTotal(store, c));
            case "subtotalPrice":
            case "subtotalPriceV2":
                return format(subtotal(store, c));
            case "totalTax":
            case "totalTaxV2":
                // Tax is always zero in this stub, whereas the public checkout computes tax for
                // the shipping address and the items.
                return format(0);
            case "totalPrice":
            case "totalPriceV2":
                return format(total(store, c));
            case "paymentDue":
            case "paymentDueV2":
                return format(total(store, c) - giftCardsUsed(store, c));
            case "requiresShipping":
                return requiresShipping(store, c);
            case "ready":
                // In this stub the checkout is always ready, whereas the public checkout can
                // report false while it is still computing its totals.
                return true;
            case "currencyCode":
                return store.currency();
            // Both flags are fixed to false here, whereas the public checkout sets them from the
            // shop's settings and the buyer.
            case "taxesIncluded":
            case "taxExempt":
                return false;
            case "shippingLine":
                return shippingLine(store, c);
            case "availableShippingRates": {
                Map<String, Object> rates = StorefrontExecutor.map("AvailableShippingRates");
                boolean ready = c.get("shippingAddress") != null;
                rates.put("ready", ready);
                rates.put("shippingRates", ready && requiresShipping(store, c) ? ratesFor(store, c) : null);
                return rates;
            }
            case "appliedGiftCards": {
                double left = total(store, c);
                List<Map<String, Object>> cards = new ArrayList<>();
                for (Map<String, Object> applied : (List<Map<String, Object>>) c.get("appliedGiftCards")) {
                    Map<String, Object> card = store.node((String) applied.get("giftCardId"));
                    double balance = Double.parseDouble(String.valueOf(card.get("balance")));
                    double used = Math.min(balance, Math.max(0, left));
                    left -= used;
                    applied.put("amountUsed", format(used));
                    applied.put("amountUsedV2", format(used));
                    applied.put("presentmentAmountUsed", format(used));
                    applied.put("balance", format(balance - used));
                    applied.put("balanceV2", format(balance - used));
                    cards.add(applied);
                }
                return cards;
            }
            case "discountApplications": {
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Object> discount = discount(store, c);
                if (discount != null) {
                    Map<String, Object> application = StorefrontExecutor.map("DiscountCodeApplication");
                    application.put("code", discount.get("code"));
                    application.put("applicable", true);
                    application.put("allocationMethod", "ACROSS");
                    application.put("targetType", "LINE_ITEM");
                    application.put("targetSelection", "ALL");
                    Map<String, Object> value = StorefrontExecutor.map(discount.containsKey("percentage") ? "PricingPercentageValue" : "MoneyV2");
                    if (discount.containsKey("percentage")) {
                        value.put("percentage", ((Number) discount.get("percentage")).doubleValue());
                    } else {
                        value.put("amount", String.valueOf(discount.get("amount")));
                        value.put("currencyCode", store.currency());
                    }
                    application.put("value", value);
                    list.add(application);
                }
                return list;
            }
            case "order":
                return store.node((String) c.get("orderId"));
            case "orderStatusUrl": {
                Map<String, Object> order = store.node((String) c.get("orderId"));
                return order == null ? null : order.get("statusUrl");
            }
            case "buyerIdentity": {
                Map<String, Object> identity = StorefrontExecutor.map("CheckoutBuyerIdentity");
                identity.put("countryCode", c.get("countryCode"));
                return identity;
            }
            default:
                return c.get(name);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> c) {
        return (List<Map<String, Object>>) c.get("lines");
    }

    static double lineTotal(StorefrontStore store, Map<String, Object> c) {
        double sum = 0;
        for (Map<String, Object> line : lines(c)) {
            Map<String, Object> variant = store.node((String) line.get("variantId"));
            sum += Double.parseDouble(String.valueOf(variant.get("price"))) * StorefrontStore.number(line.get("quantity"));
        }
        return sum;
    }

    static Map<String, Object> discount(StorefrontStore store, Map<String, Object> c) {
        Object code = c.get("discountCode");
        for (Map<String, Object> d : store.discountCodes) {
            if (code != null && code.toString().equalsIgnoreCase(String.valueOf(d.get("code")))) {
                return d;
            }
        }
        return null;
    }

    static double subtotal(StorefrontStore store, Map<String, Object> c) {
        double lines = lineTotal(store, c);
        Map<String, Object> d = discount(store, c);
        if (d == null) {
            return lines;
        }
        double off = d.containsKey("percentage")
                ? lines * ((Number) d.get("percentage")).doubleValue() / 100
                : Double.parseDouble(String.valueOf(d.get("amount")));
        return Math.max(0, Math.round((lines - off) * 100) / 100.0);
    }

    static double total(StorefrontStore store, Map<String, Object> c) {
        Map<String, Object> line = shippingLine(store, c);
        return subtotal(store, c) + (line == null ? 0 : Double.parseDouble(String.valueOf(line.get("price"))));
    }

    @SuppressWarnings("unchecked")
    static double giftCardsUsed(StorefrontStore store, Map<String, Object> c) {
        double left = total(store, c);
        double used = 0;
        for (Map<String, Object> applied : (List<Map<String, Object>>) c.get("appliedGiftCards")) {
            Map<String, Object> card = store.node((String) applied.get("giftCardId"));
            double u = Math.min(Double.parseDouble(String.valueOf(card.get("balance"))), Math.max(0, left));
            left -= u;
            used += u;
        }
        return used;
    }

    static boolean requiresShipping(StorefrontStore store, Map<String, Object> c) {
        for (Map<String, Object> line : lines(c)) {
            Map<String, Object> variant = store.node((String) line.get("variantId"));
            if (!Boolean.FALSE.equals(variant.get("requiresShipping"))) {
                return true;
            }
        }
        return false;
    }

    /** The shop's rates for the shipping address's country (a rate without countries ships anywhere). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> ratesFor(StorefrontStore store, Map<String, Object> c) {
        Map<String, Object> address = (Map<String, Object>) c.get("shippingAddress");
        List<Map<String, Object>> rates = new ArrayList<>();
        for (Map<String, Object> rate : store.shippingRates) {
            Object countries = rate.get("countries");
            if (!(countries instanceof List) || ((List<?>) countries).contains(address.get("countryCodeV2"))) {
                Map<String, Object> copy = StorefrontExecutor.map("ShippingRate");
                copy.put("handle", rate.get("handle"));
                copy.put("title", rate.get("title"));
                copy.put("price", rate.get("price"));
                copy.put("priceV2", rate.get("price"));
                rates.add(copy);
            }
        }
        return rates;
    }

    static Map<String, Object> shippingLine(StorefrontStore store, Map<String, Object> c) {
        Object handle = c.get("shippingRateHandle");
        if (pickup(store, handle) != null) {
            return pickup(store, handle);
        }
        if (handle == null || c.get("shippingAddress") == null) {
            return null;
        }
        for (Map<String, Object> rate : ratesFor(store, c)) {
            if (handle.equals(rate.get("handle"))) {
                return rate;
            }
        }
        return null;
    }

    /** The shop's local pickup of that handle as the checkout's delivery line (free), or null. */
    static Map<String, Object> pickup(StorefrontStore store, Object handle) {
        for (Map<String, Object> pickup : store.pickupLocations) {
            if (pickup.get("handle").equals(handle)) {
                Map<String, Object> line = StorefrontExecutor.map("ShippingRate");
                line.put("handle", handle);
                line.put("title", pickup.get("name"));
                line.put("price", "0.00");
                line.put("priceV2", "0.00");
                return line;
            }
        }
        return null;
    }

    static String format(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
