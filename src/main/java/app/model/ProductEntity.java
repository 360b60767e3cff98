/*
 * Stores a product variant as a Realm object keyed by id. It holds text fields, flags, counters,
 * lists of options, images and children, and a Settings object that supplies the currency. The
 * short-named overrides of j4_2 give each field a getter and a setter. The named methods after
 * them read through those overrides and add price checks, formatting and a product lookup. Several
 * names map to differently named fields: the price comes from weight through ze(), the compare-at
 * price comes from score through na(), and a() returns motto. getProductName opens the default
 * Realm to find the parent product by productId.
 */
package app.model;

import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.j4_2;

import java.text.NumberFormat;

public class ProductEntity extends RealmObject implements j4_2 {
    /**
     * Primary key, read by x9 and written by ve.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String region;
    public String nickname;
    public String address;
    public String suffix;
    public String handle;
    public String motto;
    public boolean pinned;
    public Integer priority;
    public String bio;
    public String body;
    public boolean ready;
    public String locale;
    public String caption;
    public RealmList<Tag2> entries;
    public RealmList<ItemVariantInfo> tags;
    public boolean flagged;
    public boolean publicFlag;
    public boolean archived;
    public String subtitle;
    public String kind;
    public RealmList<ProductDetail> owners;
    public Double score;
    public RealmList<Child> children;
    public Integer rating;
    public Double weight;
    public Settings settings;
    public boolean hidden;
    public Measurement detail;
    /**
     * count, updated and created are written by S7, j3 and M9 and read by T8, i6 and w0.
     */
    public long count;
    public long updated;
    public long created;
    public boolean deleted;
    public long cachedLong;

    public ProductEntity() {
    }

    /**
     * Returns the compare-at price only when it is positive and above a non-null price. Compare-at
     * 20.0 with price 15.0 gives 20.0. Compare-at 10.0 with price 15.0 gives null, as do equal
     * values or a null price.
     */
    public Double getDiscountPrice() {
        return na() != null && na() > 0 && ze() != null && Double.compare(na(), ze()) > 0 ? na() : null;
    }

    /**
     * Unlike getDiscountPrice, ignores the price: any positive compare-at value is returned, and
     * zero, negative or null gives null.
     */
    public Double getValidCompareAtPrice() {
        return na() != null && na() > 0 ? na() : null;
    }

    /**
     * Treats a zero or negative price like a missing one and returns null.
     */
    public Double getValidPrice() {
        return ze() != null && ze() > 0 ? ze() : null;
    }

    /**
     * Formats the price with exactly two decimals in the device's default locale. For example,
     * 1234.5 gives "1,234.50" under US conventions. A null price gives null.
     */
    public String formatPrice() {
        Double value = ze();
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return value != null ? format.format(value) : null;
    }

    /**
     * Joins the value of each option in list order with " / ", e.g. options Red and L give "Red /
     * L". The last three characters remove the trailing separator. An empty list gives "", and a
     * null value appears as "null". r0() must return a list, or the loop throws.
     */
    public String joinVariantNames() {
        StringBuilder titleStringBuilder = new StringBuilder();
        for (ItemVariantInfo info : (RealmList<ItemVariantInfo>) r0()) {
            titleStringBuilder.append(info.x()).append(" / ");
        }
        if (!TextUtils.isEmpty(titleStringBuilder))
            titleStringBuilder.delete(titleStringBuilder.length() - 3, titleStringBuilder.length());
        return titleStringBuilder.toString();
    }

    /**
     * Equality depends only on a(), which returns motto; the id primary key is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductEntity that = (ProductEntity) o;
        if (a() != null ? !a().equals(that.a()) : that.a() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same motto value that equals compares, with 0 for null.
        return a() != null ? a().hashCode() : 0;
    }

    @Override
    public long B0() {
        return cachedLong;
    }

    @Override
    public void D6(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String D7() {
        return region;
    }

    @Override
    public void E0(RealmList children) {
        this.children = children;
    }

    @Override
    public void E7(String caption) {
        this.caption = caption;
    }

    @Override
    public void F7(String handle) {
        this.handle = handle;
    }

    @Override
    public boolean G2() {
        return flagged;
    }

    @Override
    public void G4(String region) {
        this.region = region;
    }

    @Override
    public void G7(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public void H5(Measurement detail) {
        this.detail = detail;
    }

    @Override
    public String Lc() {
        return nickname;
    }

    @Override
    public String M4() {
        return address;
    }

    @Override
    public void M9(long created) {
        this.created = created;
    }

    @Override
    public void Mb(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void N2(boolean publicFlag) {
        this.publicFlag = publicFlag;
    }

    @Override
    public RealmList O1() {
        return entries;
    }

    @Override
    public void P(RealmList owners) {
        this.owners = owners;
    }

    @Override
    public void P0(String body) {
        this.body = body;
    }

    @Override
    public void P4(Double weight) {
        this.weight = weight;
    }

    @Override
    public boolean R9() {
        return ready;
    }

    @Override
    public void S7(long count) {
        this.count = count;
    }

    @Override
    public long T8() {
        return count;
    }

    @Override
    public Settings Vb() {
        return settings;
    }

    @Override
    public void Y5(String address) {
        this.address = address;
    }

    @Override
    public String Y6() {
        return suffix;
    }

    @Override
    public boolean Z7() {
        return publicFlag;
    }

    @Override
    public String Z8() {
        return handle;
    }

    @Override
    public String a() {
        return motto;
    }

    @Override
    public RealmList a0() {
        return owners;
    }

    @Override
    public String a4() {
        return title;
    }

    @Override
    public void b(String motto) {
        this.motto = motto;
    }

    @Override
    public void c1(String kind) {
        this.kind = kind;
    }

    @Override
    public boolean c8() {
        return archived;
    }

    @Override
    public void d8(boolean archived) {
        this.archived = archived;
    }

    @Override
    public String e0() {
        return kind;
    }

    @Override
    public void fa(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public Integer h9() {
        return rating;
    }

    @Override
    public String hd() {
        return caption;
    }

    @Override
    public long i6() {
        return updated;
    }

    @Override
    public void j3(long updated) {
        this.updated = updated;
    }

    @Override
    public Integer l7() {
        return priority;
    }

    @Override
    public String m0() {
        return body;
    }

    @Override
    public void m1(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public void n3(RealmList entries) {
        this.entries = entries;
    }

    @Override
    public String n7() {
        return subtitle;
    }

    @Override
    public Double na() {
        return score;
    }

    @Override
    public boolean nb() {
        return deleted;
    }

    @Override
    public void o9(String title) {
        this.title = title;
    }

    @Override
    public void od(boolean ready) {
        this.ready = ready;
    }

    @Override
    public RealmList p1() {
        return children;
    }

    @Override
    public void q5(Double score) {
        this.score = score;
    }

    @Override
    public void qe(String bio) {
        this.bio = bio;
    }

    @Override
    public RealmList r0() {
        return tags;
    }

    @Override
    public boolean r3() {
        return hidden;
    }

    @Override
    public void s4(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public Measurement t7() {
        return detail;
    }

    @Override
    public void t8(Integer rating) {
        this.rating = rating;
    }

    @Override
    public void td(Integer priority) {
        this.priority = priority;
    }

    @Override
    public void v(String locale) {
        this.locale = locale;
    }

    @Override
    public String v1() {
        return bio;
    }

    @Override
    public void ve(String id) {
        this.id = id;
    }

    @Override
    public long w0() {
        return created;
    }

    @Override
    public boolean wc() {
        return pinned;
    }

    @Override
    public String x9() {
        return id;
    }

    @Override
    public void xd(Settings settings) {
        this.settings = settings;
    }

    @Override
    public String y() {
        return locale;
    }

    @Override
    public void y1(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void y2(long cachedLong) {
        this.cachedLong = cachedLong;
    }

    @Override
    public void yd(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public Double ze() {
        return weight;
    }

    /** Id of the product this variant belongs to. */
    public String productId;

    // The accessors above under the names the rest of the app calls. The variant is stored by its
    // unique id; motto holds its global id.

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * getId, getVariantId and the getter after it all return the id primary key through x9().
     */
    public String getId() {
        return x9();
    }

    public String getShopifyVariantUniqueId() {
        return x9();
    }

    public String getVariantId() {
        return x9();
    }

    /**
     * getMotto and getGlobalId both return motto through a().
     */
    public String getMotto() {
        return a();
    }

    public String getGlobalId() {
        return a();
    }

    public String getVariantTitle() {
        return a4();
    }

    public Double getPrice() {
        return ze();
    }

    /** The currency of the variant's price, or null when it has none. */
    public String getCurrency() {
        // Checks Vb() for null before asking the Settings object for its currency code.
        return Vb() != null ? Vb().getCurrencyCode() : null;
    }

    /** The sign of the price's currency ("$" for USD), or null without a known currency. */
    public String getCurrencySymbol() {
        String code = getCurrency();
        try {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency, and that becomes null here. The symbol is rendered for the US locale
            // whatever the device locale is.
            return code == null ? null : java.util.Currency.getInstance(code).getSymbol(java.util.Locale.US);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public RealmList<ItemVariantInfo> getVariantInfos() {
        // Unchecked cast: r0() returns a raw RealmList, and the field it reads is declared with
        // ItemVariantInfo elements.
        return (RealmList<ItemVariantInfo>) r0();
    }

    @SuppressWarnings("unchecked")
    public RealmList<Child> getChildren() {
        return (RealmList<Child>) p1();
    }

    @SuppressWarnings("unchecked")
    public RealmList<ProductDetail> getImages() {
        return (RealmList<ProductDetail>) a0();
    }

    /** The name of the product this variant belongs to, as stored, or null when it is not stored. */
    public String getProductName() {
        // try-with-resources closes this Realm instance when the method returns. The name String
        // is taken before closing, and the Item itself never leaves the method.
        try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
            Item product = analytics.RealmHelper.findProductById(realm, productId);
            return product != null ? product.getNameOrEmpty() : null;
        }
    }

    /** The price as a number (0 without one). */
    public double getPriceValue() {
        // A missing price and a zero price both give 0.
        return ze() != null ? ze() : 0;
    }

    /** The compare-at price the variant is reduced from, as the shop writes it, or null without a reduction. */
    public String getDiscountInfo() {
        Double compareAt = getDiscountPrice();
        // Uses getDiscountPrice, so the result is null unless the compare-at price exceeds the
        // price. The amount is formatted with this variant's currency code.
        return compareAt != null ? analytics.AppUtils.formatPrice(compareAt, getCurrency()) : null;
    }
}
