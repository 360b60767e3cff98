/*
 * Applies Storefront mutations to the in-memory StorefrontStore and returns the payload map for
 * each one. This stub gives fixed or missing results in places where the service does real work:
 * taxes are always zero, no card or token is charged, and customerRecover sends no e-mail.
 */
package shop;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Storefront service's mutations: checkouts (create, lines, discount, gift cards,
 * e-mail, shipping address and line, attributes, customer, completion into an order) and customers
 * (create, access token create/renew/delete, recover, update, addresses, default address). Each
 * changes the store and answers the payload the service gives, user errors included.
 */
final class Mutations {

    private Mutations() {}

    @SuppressWarnings("unchecked")
    static Map<String, Object> run(StorefrontStore store, String name, Map<String, Object> a) {
        Map<String, Object> p = StorefrontExecutor.map(Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Payload");
        List<Map<String, Object>> errors = new ArrayList<>();
        p.put("checkoutUserErrors", errors);
        p.put("customerUserErrors", errors);
        p.put("userErrors", errors);
        if (name.startsWith("checkout") && !"checkoutCreate".equals(name)) {
            Map<String, Object> c = store.checkouts.get(String.valueOf(a.get("checkoutId")));
            if (c == null) {
                errors.add(error("INVALID", "checkoutId", "Checkout does not exist"));
                return p;
            }
            if (c.get("completedAt") != null) {
                errors.add(error("ALREADY_COMPLETED", "checkoutId", "Checkout is already completed."));
                p.put("checkout", c);
                return p;
            }
            if (!checkout(store, name, a, c, p, errors)) {
                return null;
            }
            c.put("updatedAt", StorefrontExecutor.now());
            p.put("checkout", c);
            return p;
        }
        switch (name) {
            case "checkoutCreate": {
                Map<String, Object> input = (Map<String, Object>) a.get("input");
                Map<String, Object> c = StorefrontExecutor.map("Checkout");
                String id = store.newId("Checkout");
                c.put("id", id);
                c.put("webUrl", "https://" + store.shop.get("domain") + "/checkouts/" + id.substring(id.lastIndexOf('/') + 1));
                c.put("createdAt", StorefrontExecutor.now());
                c.put("lines", new ArrayList<>());
                c.put("appliedGiftCards", new ArrayList<>());
                c.put("customAttributes", new ArrayList<>());
                if (input != null) {
                    if (!setLines(store, c, (List<Object>) input.get("lineItems"), errors)) {
                        p.put("checkout", null);
                        return p;
                    }
                    c.put("email", input.get("email"));
                    c.put("note", input.get("note"));
                    if (input.get("customAttributes") != null) {
                        c.put("customAttributes", attributes((List<Object>) input.get("customAttributes")));
                    }
                    if (input.get("shippingAddress") != null) {
                        c.put("shippingAddress", address(store, (Map<String, Object>) input.get("shippingAddress"), null));
                    }
                    Map<String, Object> identity = (Map<String, Object>) input.get("buyerIdentity");
                    if (identity != null && identity.get("countryCode") != null) {
                        c.put("countryCode", identity.get("countryCode").toString());
                    }
                }
                store.putCheckout(c);
                p.put("checkout", c);
                return p;
            }
            case "customerCreate": {
                Map<String, Object> input = (Map<String, Object>) a.get("input");
                // A refused account answers customer: null beside its user errors.
                p.put("customer", null);
                String email = String.valueOf(input.get("email"));
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    errors.add(error("INVALID", "email", "Email is invalid"));
                } else if (store.customerByEmail(email) != null) {
                    errors.add(error("TAKEN", "email", "Email has already been taken"));
                } else if (String.valueOf(input.get("password")).length() < 5) {
                    errors.add(error("TOO_SHORT", "password", "Password is too short (minimum is 5 characters)"));
                } else {
                    Map<String, Object> customer = StorefrontExecutor.map("Customer");
                    customer.put("id", store.newId("Customer"));
                    for (String key : new String[] {"email", "password", "firstName", "lastName", "phone", "acceptsMarketing"}) {
                        customer.put(key, input.get(key));
                    }
                    customer.put("addresses", new ArrayList<>());
                    customer.put("createdAt", StorefrontExecutor.now());
                    store.add(store.customers, customer);
                    p.put("customer", customer);
                }
                return p;
            }
            case "customerAccessTokenCreate": {
                Map<String, Object> input = (Map<String, Object>) a.get("input");
                Map<String, Object> customer = store.customerByEmail(input.get("email"));
                if (customer == null || !String.valueOf(customer.get("password")).equals(String.valueOf(input.get("password")))) {
                    errors.add(error("UNIDENTIFIED_CUSTOMER", null, "Unidentified customer"));
                    p.put("customerAccessToken", null);
                } else {
                    p.put("customerAccessToken", store.issueToken(customer));
                }
                return p;
            }
            case "customerAccessTokenRenew": {
                Map<String, Object> customer = store.customerByToken(a.get("customerAccessToken"));
                if (customer == null) {
                    errors.add(error(null, "customerAccessToken", "access token does not exist"));
                    p.put("customerAccessToken", null);
                } else {
                    store.accessTokens.remove(String.valueOf(a.get("customerAccessToken")));
                    p.put("customerAccessToken", store.issueToken(customer));
                }
                return p;
            }
            case "customerAccessTokenDelete": {
                if (store.accessTokens.remove(String.valueOf(a.get("customerAccessToken"))) == null) {
                    errors.add(error(null, "customerAccessToken", "access token does not exist"));
                } else {
                    p.put("deletedAccessToken", a.get("customerAccessToken"));
                }
                return p;
            }
            case "customerRecover": {
                Map<String, Object> customer = store.customerByEmail(a.get("email"));
                if (customer == null) {
                    errors.add(error("UNIDENTIFIED_CUSTOMER", "email", "Could not find customer"));
                } else {
                    // The service e-mails a password reset link to the customer. This stub sends
                    // nothing and only stamps recoverRequestedAt on the customer record.
                    customer.put("recoverRequestedAt", StorefrontExecutor.now());
                }
                return p;
            }
            default:
                break;
        }
        if (name.startsWith("customer")) {
            Map<String, Object> customer = store.customerByToken(a.get("customerAccessToken"));
            if (customer == null) {
                errors.add(error("TOKEN_INVALID", "customerAccessToken", "Customer access token is invalid"));
                return known(name) ? p : null;
            }
            List<Map<String, Object>> addresses = store.list(customer, "addresses", "MailingAddress");
            switch (name) {
                case "customerUpdate": {
                    Map<String, Object> input = (Map<String, Object>) a.get("customer");
                    for (Map.Entry<String, Object> e : input.entrySet()) {
                        customer.put(e.getKey(), e.getValue());
                    }
                    p.put("customer", customer);
                    if (input.containsKey("password")) {
                        store.accessTokens.remove(String.valueOf(a.get("customerAccessToken")));
                        p.put("customerAccessToken", store.issueToken(customer));
                    }
                    return p;
                }
                case "customerAddressCreate": {
                    Map<String, Object> address = address(store, (Map<String, Object>) a.get("address"), null);
                    store.add(addresses, address);
                    if (customer.get("defaultAddressId") == null) {
                        customer.put("defaultAddressId", address.get("id"));
                    }
                    p.put("customerAddress", address);
                    return p;
                }
                case "customerAddressUpdate": {
                    Map<String, Object> address = owned(store, addresses, a.get("id"));
                    if (address == null) {
                        errors.add(error("NOT_FOUND", "id", "Address does not exist"));
                    } else {
                        address(store, (Map<String, Object>) a.get("address"), address);
                        p.put("customerAddress", address);
                    }
                    return p;
                }
                case "customerAddressDelete": {
                    Map<String, Object> address = owned(store, addresses, a.get("id"));
                    if (address == null) {
                        errors.add(error("NOT_FOUND", "id", "Address does not exist"));
                    } else {
                        store.remove(addresses, address);
                        if (address.get("id").equals(customer.get("defaultAddressId"))) {
                            customer.put("defaultAddressId", addresses.isEmpty() ? null : addresses.get(0).get("id"));
                        }
                        p.put("deletedCustomerAddressId", address.get("id"));
                    }
                    return p;
                }
                case "customerDefaultAddressUpdate": {
                    Map<String, Object> address = owned(store, addresses, a.get("addressId"));
                    if (address == null) {
                        errors.add(error("NOT_FOUND", "addressId", "Address does not exist"));
                    } else {
                        customer.put("defaultAddressId", address.get("id"));
                    }
                    p.put("customer", customer);
                    return p;
                }
                default:
                    return null;
            }
        }
        return null;
    }

    private static boolean known(String name) {
        return Arrays.asList("customerUpdate", "customerAddressCreate", "customerAddressUpdate",
                "customerAddressDelete", "customerDefaultAddressUpdate").contains(name);
    }

    /** Runs a checkout mutation on c; false when the mutation is unknown. */
    @SuppressWarnings("unchecked")
    private static boolean checkout(StorefrontStore store, String name, Map<String, Object> a, Map<String, Object> c,
                                    Map<String, Object> p, List<Map<String, Object>> errors) {
        switch (name) {
            case "checkoutLineItemsReplace":
                setLines(store, c, (List<Object>) a.get("lineItems"), errors);
                return true;
            case "checkoutLineItemsAdd": {
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> line : CheckoutRules.lines(c)) {
                    Map<String, Object> item = StorefrontExecutor.map("CheckoutLineItemInput");
                    item.put("variantId", line.get("variantId"));
                    item.put("quantity", line.get("quantity"));
                    all.add(item);
                }
                all.addAll((List<Object>) a.get("lineItems"));
                setLines(store, c, all, errors);
                return true;
            }
            case "checkoutDiscountCodeApplyV2": {
                Object code = a.get("discountCode");
                Object before = c.get("discountCode");
                c.put("discountCode", code);
                if (CheckoutRules.discount(store, c) == null) {
                    c.put("discountCode", before);
                    errors.add(error("DISCOUNT_NOT_FOUND", "discountCode",
                            "Discount code Unable to find a valid discount matching the code entered"));
                }
                return true;
            }
            case "checkoutDiscountCodeRemove":
                c.remove("discountCode");
                return true;
            case "checkoutGiftCardsAppend":
            case "checkoutGiftCardApplyV2": {
                List<Object> codes = a.containsKey("giftCardCodes") ? (List<Object>) a.get("giftCardCodes")
                        : Collections.singletonList(a.get("giftCardCode"));
                List<Map<String, Object>> applied = (List<Map<String, Object>>) c.get("appliedGiftCards");
                for (Object code : codes) {
                    Map<String, Object> card = null;
                    for (Map<String, Object> g : store.giftCards) {
                        if (String.valueOf(g.get("code")).equalsIgnoreCase(String.valueOf(code).replace(" ", ""))) {
                            card = g;
                        }
                    }
                    if (card == null || Double.parseDouble(String.valueOf(card.get("balance"))) <= 0) {
                        errors.add(error("GIFT_CARD_UNUSABLE", "giftCardCodes", "Gift card code is invalid"));
                        continue;
                    }
                    boolean already = false;
                    for (Map<String, Object> app : applied) {
                        already |= card.get("id").equals(app.get("giftCardId"));
                    }
                    if (already) {
                        errors.add(error("GIFT_CARD_CODE_INVALID", "giftCardCodes", "Gift card has already been applied"));
                        continue;
                    }
                    Map<String, Object> app = StorefrontExecutor.map("AppliedGiftCard");
                    app.put("id", store.newId("AppliedGiftCard"));
                    app.put("giftCardId", card.get("id"));
                    String text = String.valueOf(card.get("code"));
                    app.put("lastCharacters", text.substring(Math.max(0, text.length() - 4)));
                    store.add(applied, app);
                }
                return true;
            }
            case "checkoutGiftCardRemoveV2": {
                List<Map<String, Object>> applied = (List<Map<String, Object>>) c.get("appliedGiftCards");
                Map<String, Object> found = owned(store, applied, a.get("appliedGiftCardId"));
                if (found == null) {
                    errors.add(error("GIFT_CARD_NOT_FOUND", "appliedGiftCardId", "Gift card not found"));
                } else {
                    store.remove(applied, found);
                }
                return true;
            }
            case "checkoutEmailUpdateV2": {
                String email = String.valueOf(a.get("email"));
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    errors.add(error("INVALID", "email", "Email is invalid"));
                } else {
                    c.put("email", email);
                }
                return true;
            }
            case "checkoutShippingAddressUpdateV2":
            case "checkoutShippingAddressUpdate": {
                Map<String, Object> input = (Map<String, Object>) a.get("shippingAddress");
                if (input.get("address1") == null || input.get("city") == null || input.get("country") == null) {
                    errors.add(error("BLANK", "shippingAddress", "Address is incomplete"));
                } else {
                    c.put("shippingAddress", address(store, input, null));
                    c.remove("shippingRateHandle");
                }
                return true;
            }
            case "checkoutShippingLineUpdate": {
                Object handle = a.get("shippingRateHandle");
                boolean offered = false;
                if (c.get("shippingAddress") != null) {
                    for (Map<String, Object> rate : CheckoutRules.ratesFor(store, c)) {
                        offered |= rate.get("handle").equals(handle);
                    }
                }
                // A local pickup of the shop is chosen as the delivery without an address.
                offered |= CheckoutRules.pickup(store, handle) != null;
                if (!offered) {
                    errors.add(error("SHIPPING_RATE_EXPIRED", "shippingRateHandle", "Shipping rate is not available"));
                } else {
                    c.put("shippingRateHandle", handle);
                }
                return true;
            }
            case "checkoutAttributesUpdateV2": {
                Map<String, Object> input = (Map<String, Object>) a.get("input");
                if (input.containsKey("note")) {
                    c.put("note", input.get("note"));
                }
                if (input.containsKey("customAttributes")) {
                    c.put("customAttributes", attributes((List<Object>) input.get("customAttributes")));
                }
                return true;
            }
            case "checkoutCustomerAssociateV2": {
                Map<String, Object> customer = store.customerByToken(a.get("customerAccessToken"));
                if (customer == null) {
                    errors.add(error("INVALID", "customerAccessToken", "Customer access token is invalid"));
                } else {
                    c.put("customerId", customer.get("id"));
                    c.putIfAbsent("email", customer.get("email"));
                    p.put("customer", customer);
                }
                return true;
            }
            case "checkoutCustomerDisassociateV2":
                c.remove("customerId");
                return true;
            case "checkoutCompleteFree":
            case "checkoutCompleteWithCreditCardV2":
            case "checkoutCompleteWithTokenizedPaymentV3":
                complete(store, name, a, c, p, errors);
                return true;
            default:
                return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static void complete(StorefrontStore store, String name, Map<String, Object> a, Map<String, Object> c,
                                 Map<String, Object> p, List<Map<String, Object>> errors) {
        double due = CheckoutRules.total(store, c) - CheckoutRules.giftCardsUsed(store, c);
        if (CheckoutRules.lines(c).isEmpty()) {
            errors.add(error("EMPTY", "lineItems", "Checkout has no line items"));
            return;
        }
        if (c.get("email") == null) {
            errors.add(error("BLANK", "email", "Email can't be blank"));
            return;
        }
        if (CheckoutRules.requiresShipping(store, c) && CheckoutRules.shippingLine(store, c) == null) {
            errors.add(error("SHIPPING_RATE_EXPIRED", "shippingLine", "Shipping line can't be blank"));
            return;
        }
        if ("checkoutCompleteFree".equals(name) && due > 0.005) {
            errors.add(error("INVALID", "checkoutId", "Checkout is not free"));
            return;
        }
        Map<String, Object> payment = (Map<String, Object>) a.get("payment");
        if (payment != null && payment.get("paymentAmount") instanceof Map) {
            Object amount = ((Map<String, Object>) payment.get("paymentAmount")).get("amount");
            if (Math.abs(Double.parseDouble(String.valueOf(amount)) - due) > 0.005) {
                errors.add(error("PAYMENT_AMOUNT_MISMATCH", "payment", "Payment amount doesn't match the amount due"));
                return;
            }
        }
        // Gift cards pay their part: their balances go down.
        double left = CheckoutRules.total(store, c);
        for (Map<String, Object> applied : (List<Map<String, Object>>) c.get("appliedGiftCards")) {
            Map<String, Object> card = store.node((String) applied.get("giftCardId"));
            double balance = Double.parseDouble(String.valueOf(card.get("balance")));
            double used = Math.min(balance, Math.max(0, left));
            left -= used;
            card.put("balance", CheckoutRules.format(balance - used));
        }
        Map<String, Object> order = StorefrontExecutor.map("Order");
        int number = store.nextOrderNumber();
        order.put("id", store.newId("Order"));
        order.put("name", "#" + number);
        order.put("orderNumber", number);
        order.put("processedAt", StorefrontExecutor.now());
        order.put("email", c.get("email"));
        order.put("customerId", c.get("customerId"));
        // Every completed order is marked PAID at once, whichever completion mutation ran. The
        // stub never charges the credit card or payment token it is given, unlike the service,
        // which sends the payment to a processor.
        order.put("financialStatus", "PAID");
        order.put("fulfillmentStatus", "UNFULFILLED");
        order.put("currencyCode", store.currency());
        order.put("subtotalPrice", CheckoutRules.format(CheckoutRules.subtotal(store, c)));
        order.put("totalPrice", CheckoutRules.format(CheckoutRules.total(store, c)));
        Map<String, Object> line = CheckoutRules.shippingLine(store, c);
        order.put("totalShippingPrice", line == null ? "0.00" : line.get("price"));
        // The tax is a fixed "0.00" in this stub, and the total is charged without any tax added.
        // The service works out the tax from the shop's tax settings.
        order.put("totalTax", "0.00");
        order.put("shippingAddress", c.get("shippingAddress"));
        order.put("statusUrl", "https://" + store.shop.get("domain") + "/orders/" + number);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> l : CheckoutRules.lines(c)) {
            Map<String, Object> variant = store.node((String) l.get("variantId"));
            Map<String, Object> product = store.productOfVariant((String) l.get("variantId"));
            Map<String, Object> item = StorefrontExecutor.map("OrderLineItem");
            item.put("title", product.get("title"));
            item.put("quantity", l.get("quantity"));
            item.put("variant", variant);
            item.put("originalTotalPrice", CheckoutRules.format(
                    Double.parseDouble(String.valueOf(variant.get("price"))) * StorefrontStore.number(l.get("quantity"))));
            item.put("discountedTotalPrice", item.get("originalTotalPrice"));
            items.add(item);
            long stock = StorefrontStore.number(variant.get("quantityAvailable"));
            variant.put("quantityAvailable", stock - StorefrontStore.number(l.get("quantity")));
            product.put("sold", StorefrontStore.number(product.get("sold")) + StorefrontStore.number(l.get("quantity")));
        }
        order.put("lineItems", items);
        store.add(store.orders, order);
        c.put("orderId", order.get("id"));
        c.put("completedAt", StorefrontExecutor.now());
        Map<String, Object> paymentResult = StorefrontExecutor.map("Payment");
        paymentResult.put("id", store.newId("Payment"));
        // The payment is ready as soon as it is returned, since nothing is processed. The service
        // handles credit card and tokenized payments asynchronously, so a client may have to poll
        // until the payment is ready.
        paymentResult.put("ready", true);
        paymentResult.put("amount", CheckoutRules.format(due));
        paymentResult.put("checkout", c);
        p.put("payment", paymentResult);
    }

    /** Replaces the lines; unknown variants and stock shortfalls are user errors (no change). */
    @SuppressWarnings("unchecked")
    private static boolean setLines(StorefrontStore store, Map<String, Object> c, List<Object> inputs,
                                    List<Map<String, Object>> errors) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (int i = 0; inputs != null && i < inputs.size(); i++) {
            Map<String, Object> input = (Map<String, Object>) inputs.get(i);
            Map<String, Object> variant = store.node(String.valueOf(input.get("variantId")));
            long quantity = StorefrontStore.number(input.get("quantity"));
            if (variant == null || !"ProductVariant".equals(variant.get("__typename"))) {
                errors.add(error("INVALID", "lineItems." + i + ".variantId", "Variant is invalid"));
                return false;
            }
            if (quantity < 1) {
                errors.add(error("LESS_THAN", "lineItems." + i + ".quantity", "Quantity must be greater than 0"));
                return false;
            }
            if (quantity > StorefrontStore.number(variant.get("quantityAvailable"))) {
                errors.add(error("NOT_ENOUGH_IN_STOCK", "lineItems." + i + ".quantity",
                        "Not enough items available. Only " + variant.get("quantityAvailable") + " left."));
                return false;
            }
            Map<String, Object> line = StorefrontExecutor.map("CheckoutLineItem");
            line.put("id", store.newId("CheckoutLineItem"));
            line.put("variantId", variant.get("id"));
            line.put("quantity", quantity);
            line.put("customAttributes", input.get("customAttributes") == null ? new ArrayList<>()
                    : attributes((List<Object>) input.get("customAttributes")));
            lines.add(line);
        }
        for (Map<String, Object> old : CheckoutRules.lines(c)) {
            store.remove(new ArrayList<>(), old);
        }
        c.put("lines", lines);
        store.list(c, "lines", "CheckoutLineItem");
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> attributes(List<Object> inputs) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : inputs) {
            Map<String, Object> attribute = StorefrontExecutor.map("Attribute");
            attribute.put("key", ((Map<String, Object>) o).get("key"));
            attribute.put("value", ((Map<String, Object>) o).get("value"));
            list.add(attribute);
        }
        return list;
    }

    /** A MailingAddress from a MailingAddressInput, new or written over into. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> address(StorefrontStore store, Map<String, Object> input, Map<String, Object> into) {
        Map<String, Object> address = into != null ? into : StorefrontExecutor.map("MailingAddress");
        if (into == null) {
            address.put("id", store.newId("MailingAddress"));
        }
        for (Map.Entry<String, Object> e : input.entrySet()) {
            address.put(e.getKey(), e.getValue());
        }
        Object country = address.get("country");
        if (country != null) {
            Map<String, Object> codes = (Map<String, Object>) store.shop.get("countryCodes");
            String text = country.toString();
            Object code = text.length() == 2 ? text.toUpperCase(Locale.ROOT) : codes == null ? null : codes.get(text);
            address.put("countryCodeV2", code);
        }
        return address;
    }

    private static Map<String, Object> owned(StorefrontStore store, List<Map<String, Object>> items, Object id) {
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(String.valueOf(id))) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> error(String code, String field, String message) {
        Map<String, Object> e = StorefrontExecutor.map("CheckoutUserError");
        e.put("code", code);
        e.put("field", field == null ? null : Collections.singletonList(field));
        e.put("message", message);
        return e;
    }

    static String now() {
        return Instant.now().toString();
    }
}
