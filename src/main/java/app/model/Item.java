/*
 * Persisted product record for Realm. Its public fields hold catalog data, and the short-named
 * overrides of the f4_2 interface each read or write exactly one field. The named wrappers near
 * the end pass through to those overrides. The helper methods derive values from the fields: price
 * texts, a default or cheapest variant, favourite state with an ordering sequence, tags from
 * categories, and a media gallery built from images. equals and hashCode use the id field alone.
 * Three getters return an empty string instead of reading a field once RealmObject.isValid reports
 * the object invalid.
 */
package app.model;

import androidx.annotation.Nullable;

import com.belrito.base.model.Media;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.f4_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import analytics.AppUtils;

@RealmClass
public class Item extends io.realm.RealmObject implements f4_2 {
    /**
     * Only an instance that is a RealmObjectProxy runs A7(). An Item created with new skips it.
     */
    public Item() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }
    @PrimaryKey
    public String id;
    public String menuId;
    public String barcode;
    public String qrUrl;
    public String briefDesc;
    public String url;
    public String thumbnailImageUrl;
    public String thumbnailOriginalImageUrl;
    public Date createDate;
    public Date updateDate;
    public String name;
    public RealmList<Tag2> categories;
    public RealmList<ProductEntity> variants;
    public RealmList<ProductDetail> images;
    public RealmList<ProductDetail> documents;
    public RealmList<Option> info;
    public String itemReference;
    public Boolean active;
    public String dominantColor;
    public boolean isRecentlyViewed;


    public boolean isFavourite;
    /**
     * setFavourite sets this to the next number when favouring and to null when unfavouring. An
     * item unfavoured through either setter therefore carries null here.
     */
    public Integer favoriteSequence;

    //Default to false
    public boolean online;

    public String externalUrl;
    public RealmList<SortableRecord> groupedWooIds;

    public String htmlDescription;
    public String htmlShortDescription;
    public Location location;
    public RealmList<SortableRecord> relatedWooIds;

    public String shopifyProductId;

    public String shopifyProductType;

    public String variantGroupId;
    public RealmList<LocalizedEntry> variantTypes;
    public String wooProductId;
    public String wooType;
    public RealmList<Child> promotions;


    public String itemCode;
    public boolean isVisible;
    public String url_alias;
    /**
     * price and salePrice are boxed and may be null. The price helpers treat a null or
     * non-positive value as absent.
     */
    public Double price;
    public Double salePrice;
    public String slug;
    public RealmList<String> linkedItems;
    public String currency;
    /**
     * Boxed; isAvailable treats null the same as false.
     */
    public Boolean isSoldOut;

    public RealmList<Media> mediaGallery;

    public Boolean hasCustomLayout;

    public RealmList<String> mediaIds;

    /**
     * Returns "" when RealmObject.isValid(this) is false. Otherwise it returns id as stored, which can
     * still be null.
     */
    public String getIdOrEmpty() {
        if (!RealmObject.isValid(this)) {
            return "";
        }
        return a();
    }

    /**
     * Returns AppUtils.H of the sale price and currency only when salePrice and price are both
     * positive and salePrice is the larger. For example, salePrice 30 with price 25 qualifies,
     * while salePrice 20 with price 25, or a null price, gives null. L2() is salePrice, qa() is
     * price and R5() is currency.
     */
    public String getSaleDiscountText() {
        if (L2() != null
                && L2() > 0
                && qa() != null
                && qa() > 0
                && Double.compare(L2(), qa()) > 0) {
            return AppUtils.H(L2(), R5());
        }
        return null;
    }

    public String getPriceText(){
        // A null, zero or negative price gives "" without calling AppUtils.H.
        if (qa() != null && qa() > 0)
            return AppUtils.H(qa(), R5());
        else
            return "";
    }

    public Double getPriceOrZero(){
        // Same test as getPriceText; for example, a price of -5.0 or null yields 0.0.
        if (qa() != null && qa() > 0)
            return qa();
        else
            return 0.0;
    }

    public ProductEntity getDefaultVariant() {
        ProductEntity defaultVariant = null;

        // The first loop takes the first entry with a non-null getValidPrice, and the second loop
        // moves only to a strictly lower price, so ties keep the earlier entry. With prices null,
        // 20, 15, 15, the first loop stops at 20 and the second moves to the first 15. When
        // nothing qualifies, or the list is empty, element 0 of the variants field is returned, so
        // that field must then hold at least one entry.
        ArrayList<ProductEntity> validVariants = AppUtils.O(q4());

        if (validVariants.size() > 0) {
            for (ProductEntity pro : validVariants) {
                if (pro.getValidPrice() != null) {
                    defaultVariant = pro;
                    break;
                }
            }

            // With a single valid variant, the first loop's pick already stands, so the comparison
            // pass is skipped.
            if (validVariants.size() > 1) {
                for (ProductEntity pro : validVariants) {
                    if (pro.getValidPrice() != null && defaultVariant != null && pro.getValidPrice() < defaultVariant.getValidPrice()) {
                        defaultVariant = pro;
                    }
                }
            }

            if (defaultVariant != null) {
                return defaultVariant;
            } else {
                return (ProductEntity) q4().get(0);
            }
        } else {
            return (ProductEntity) q4().get(0);
        }
    }

    public ProductEntity getCheapestVariant() {
        ProductEntity cheapestVariant = null;

        // Ranks variants by Double.parseDouble of Vb().t2() and considers only those whose Vb() is
        // non-null. The first such variant is taken. A later one replaces it when the held one has
        // a null t2() or a larger parsed value; for example, values "12.5" then "9" end on the "9"
        // variant. Falls back to element 0 of the variants field.
        ArrayList<ProductEntity> validVariants = AppUtils.O(q4());

        if (validVariants.size() > 0) {
            for (ProductEntity variant : validVariants) {
                if (variant.Vb() != null) {
                    if (cheapestVariant == null) {
                        cheapestVariant = variant;
                    } else if (cheapestVariant.Vb() == null ||
                            cheapestVariant.Vb().t2() == null ||
                            Double.parseDouble(cheapestVariant.Vb().t2()) > Double.parseDouble(variant.Vb().t2())) {
                        cheapestVariant = variant;
                    }
                }
            }
            if (cheapestVariant != null) {
                return cheapestVariant;
            } else {
                return (ProductEntity) q4().get(0);
            }
        } else {
            return (ProductEntity) q4().get(0);
        }
    }

    public String getNameOrEmpty() {
        // Like getIdOrEmpty: an invalid object gives "", otherwise the name, which may still be
        // null.
        if (RealmObject.isValid(this)) {
            return h();
        }
        return "";
    }

    public String getThumbnailOrEmpty() {
        if (RealmObject.isValid(this)) {
            return F1();
        }
        return "";
    }

    public void setFavourite(boolean isFavourite){
        // Favouring assigns the next sequence. When the query on favoriteSequence returns
        // non-null, its int value plus one is used, otherwise 0; for example, a result of 4 gives
        // 5. Unfavouring clears the sequence to null. In both cases the flag itself is written
        // last, and every Realm instance opened here is closed before the field writes.
        if(isFavourite){
            Realm realm = Realm.getDefaultInstance();
            realm.d();
            int nextSequence;
            if (new RealmQuery<>(realm, Item.class).g("favoriteSequence") != null){
                Realm sequenceRealm = Realm.getDefaultInstance();
                sequenceRealm.d();
                // The query runs again on a second default instance to read the value; only the
                // non-null check used the first instance.
                nextSequence = new RealmQuery<>(sequenceRealm, Item.class).g("favoriteSequence").intValue() + 1;
                sequenceRealm.close();
            } else {
                nextSequence = 0;
            }
            realm.close();
            Kd(nextSequence);
        }else{
            Kd(null);
        }
        D2(isFavourite);
    }

    public void setFavouriteWithSequence(boolean isFavourite, @Nullable Integer sequence){
        // Uses the caller's sequence as given, null included. Unfavouring clears it whatever
        // sequence is passed.
        if(isFavourite){
            Kd(sequence);
        }else{
            Kd(null);
        }
        D2(isFavourite);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An instance for which RealmObject.isValid(this) is false equals only itself, through the
        // identity check above.
        if (o == null || getClass() != o.getClass() || !RealmObject.isValid(this)) return false;
        Item item = (Item) o;
        // Equality is by id alone, so two distinct instances with the same id are equal, and so
        // are two with a null id.
        return Objects.equals(a(), item.a());
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals.
        return Objects.hash(a());
    }

    @Override
    public String toString() {
        // Lists most fields through their accessors. Price, sale price, currency, slug, favourite
        // sequence, promotions and the media fields, among others, are left out.
        return "Item{" +
                "id='" + a() + '\'' +
                ", menuId='" + s() + '\'' +
                ", barcode='" + m0() + '\'' +
                ", qrUrl='" + de() + '\'' +
                ", briefDesc='" + pa() + '\'' +
                ", url='" + n() + '\'' +
                ", thumbnailImageUrl='" + F1() + '\'' +
                ", thumbnailOriginalImageUrl='" + bc() + '\'' +
                ", createDate=" + i() +
                ", updateDate=" + j() +
                ", name='" + h() + '\'' +
                ", categories=" + A0() +
                ", variants=" + q4() +
                ", images=" + a0() +
                ", documents=" + x0() +
                ", info=" + r0() +
                ", itemReference='" + K8() + '\'' +
                ", active=" + l() +
                ", dominantColor='" + K() + '\'' +
                ", isRecentlyViewed=" + Tb() +
                ", isFavourite=" + i9() +
                ", externalUrl='" + f5() + '\'' +
                ", groupedWooIds=" + tb() +
                ", htmlDescription='" + X2() + '\'' +
                ", htmlShortDescription='" + h5() + '\'' +
                ", location=" + q0() +
                ", online=" + Z() +
                ", relatedWooIds=" + S6() +
                ", shopifyProductId='" + B0() + '\'' +
                ", shopifyProductType='" + sb() + '\'' +
                ", variantGroupId='" + t3() + '\'' +
                ", variantTypes=" + y5() +
                ", wooProductId='" + w0() + '\'' +
                ", wooType='" + g7() + '\'' +
                '}';
    }

    /**
     * Each override from here to za maps one f4_2 method to one field, as a read or a write. The
     * short name is the only link, so check the body before relying on one; for example, K() is
     * dominantColor and qa() is price.
     */
    @Override
    public RealmList A0() {
        return this.categories;
    }

    @Override
    public void A2(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    @Override
    public String B0() {
        return this.shopifyProductId;
    }

    @Override
    public void B2(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    @Override
    public void D2(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    @Override
    public void E0(RealmList promotions) {
        this.promotions = promotions;
    }

    @Override
    public String F1() {
        return this.thumbnailImageUrl;
    }

    @Override
    public Integer Fd() {
        return this.favoriteSequence;
    }

    @Override
    public void Gd(boolean isRecentlyViewed) {
        this.isRecentlyViewed = isRecentlyViewed;
    }

    @Override
    public String K() {
        return this.dominantColor;
    }

    @Override
    public void K1(String htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    @Override
    public String K8() {
        return this.itemReference;
    }

    @Override
    public void Kd(Integer sequence) {
        this.favoriteSequence = sequence;
    }

    @Override
    public Double L2() {
        return this.salePrice;
    }

    @Override
    public void Lb(Double salePrice) {
        this.salePrice = salePrice;
    }

    @Override
    public void M(String slug) {
        this.slug = slug;
    }

    @Override
    public void N(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public String O() {
        return this.slug;
    }

    @Override
    public void P(RealmList images) {
        this.images = images;
    }

    @Override
    public void P0(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public void Q(RealmList linkedItems) {
        this.linkedItems = linkedItems;
    }

    @Override
    public String R5() {
        return this.currency;
    }

    @Override
    public void Rb(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    @Override
    public RealmList S6() {
        return this.relatedWooIds;
    }

    @Override
    public void Ta(String wooProductId) {
        this.wooProductId = wooProductId;
    }

    @Override
    public boolean Tb() {
        return this.isRecentlyViewed;
    }

    @Override
    public void Tc(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    @Override
    public RealmList U() {
        return this.linkedItems;
    }

    @Override
    public Boolean Vc() {
        return this.hasCustomLayout;
    }

    @Override
    public void W(boolean online) {
        this.online = online;
    }

    @Override
    public void W6(RealmList mediaGallery) {
        this.mediaGallery = mediaGallery;
    }

    @Override
    public String X2() {
        return this.htmlDescription;
    }

    @Override
    public boolean Z() {
        return this.online;
    }

    @Override
    public void Z3(String shopifyProductType) {
        this.shopifyProductType = shopifyProductType;
    }

    @Override
    public void Zb(RealmList variants) {
        this.variants = variants;
    }

    @Override
    public String a() {
        return this.id;
    }

    @Override
    public RealmList a0() {
        return this.images;
    }

    @Override
    public void a5(String htmlShortDescription) {
        this.htmlShortDescription = htmlShortDescription;
    }

    @Override
    public void b(String id) {
        this.id = id;
    }

    @Override
    public void b9(String itemCode) {
        this.itemCode = itemCode;
    }

    @Override
    public String bc() {
        return this.thumbnailOriginalImageUrl;
    }

    @Override
    public void c1(String url_alias) {
        this.url_alias = url_alias;
    }

    @Override
    public void c2(String thumbnailOriginalImageUrl) {
        this.thumbnailOriginalImageUrl = thumbnailOriginalImageUrl;
    }

    @Override
    public void ca(Boolean isSoldOut) {
        this.isSoldOut = isSoldOut;
    }

    @Override
    public void d3(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public void d5(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    @Override
    public void dc(Boolean hasCustomLayout) {
        this.hasCustomLayout = hasCustomLayout;
    }

    @Override
    public String de() {
        return this.qrUrl;
    }

    @Override
    public void e(String name) {
        this.name = name;
    }

    @Override
    public String e0() {
        return this.url_alias;
    }

    @Override
    public void e4(String wooType) {
        this.wooType = wooType;
    }

    @Override
    public void e7(RealmList groupedWooIds) {
        this.groupedWooIds = groupedWooIds;
    }

    @Override
    public String f5() {
        return this.externalUrl;
    }

    @Override
    public String g7() {
        return this.wooType;
    }

    @Override
    public boolean g9() {
        return this.isVisible;
    }

    @Override
    public String h() {
        return this.name;
    }

    @Override
    public String h5() {
        return this.htmlShortDescription;
    }

    @Override
    public Date i() {
        return this.createDate;
    }

    @Override
    public boolean i9() {
        return this.isFavourite;
    }

    @Override
    public Boolean ib() {
        return this.isSoldOut;
    }

    @Override
    public Date j() {
        return this.updateDate;
    }

    @Override
    public void j1(Location location) {
        this.location = location;
    }

    @Override
    public void j7(String currency) {
        this.currency = currency;
    }

    @Override
    public void k(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public Boolean l() {
        return this.active;
    }

    @Override
    public void l0(RealmList documents) {
        this.documents = documents;
    }

    @Override
    public void l1(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public void l9(RealmList relatedWooIds) {
        this.relatedWooIds = relatedWooIds;
    }

    @Override
    public void lc(RealmList mediaIds) {
        this.mediaIds = mediaIds;
    }

    @Override
    public void m(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String m0() {
        return this.barcode;
    }

    @Override
    public void m1(RealmList info) {
        this.info = info;
    }

    @Override
    public String n() {
        return this.url;
    }

    @Override
    public void o(Boolean active) {
        this.active = active;
    }

    @Override
    public void o4(String variantGroupId) {
        this.variantGroupId = variantGroupId;
    }

    @Override
    public void p(String url) {
        this.url = url;
    }

    @Override
    public RealmList p1() {
        return this.promotions;
    }

    @Override
    public void p7(String itemReference) {
        this.itemReference = itemReference;
    }

    @Override
    public String pa() {
        return this.briefDesc;
    }

    @Override
    public Location q0() {
        return this.location;
    }

    @Override
    public RealmList q4() {
        return this.variants;
    }

    @Override
    public Double qa() {
        return this.price;
    }

    @Override
    public RealmList r0() {
        return this.info;
    }

    @Override
    public void rb(Double price) {
        this.price = price;
    }

    @Override
    public String s() {
        return this.menuId;
    }

    @Override
    public String sb() {
        return this.shopifyProductType;
    }

    @Override
    public void t(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public String t3() {
        return this.variantGroupId;
    }

    @Override
    public RealmList ta() {
        return this.mediaGallery;
    }

    @Override
    public RealmList tb() {
        return this.groupedWooIds;
    }

    @Override
    public String ue() {
        return this.itemCode;
    }

    @Override
    public String w0() {
        return this.wooProductId;
    }

    @Override
    public RealmList x0() {
        return this.documents;
    }

    @Override
    public RealmList y3() {
        return this.mediaIds;
    }

    @Override
    public RealmList y5() {
        return this.variantTypes;
    }

    @Override
    public void za(RealmList variantTypes) {
        this.variantTypes = variantTypes;
    }

    /** What the shop calls the product's maker; pre-order conditions of type "vendor" match it. */
    public String vendor;

    /** The stock limit does not apply: the product can be ordered when out of stock. */
    public boolean stockLimitIgnored;

    // The accessors above under the names the rest of the app calls.

    public String getProductId() {
        return a();
    }

    public String getTitle() {
        return h();
    }

    public void setName(String name) {
        e(name);
    }

    public void setDescription(String description) {
        K1(description);
    }

    public Double getPrice() {
        return qa();
    }

    public String getCurrency() {
        return R5();
    }

    public String getProductType() {
        return sb();
    }

    /** The product type, which the analytics report as the content type. */
    public String getType() {
        return sb();
    }

    public String getKind() {
        // Returns the vendor field, not the product type.
        return vendor;
    }

    /** The product's tags, kept as the strings of its categories list. */
    public ArrayList<String> getTags() {
        // Always returns a list, which is empty when categories is null. Each element is cast to
        // Tag2, and its C0() value, tagName, is added even when null.
        ArrayList<String> tags = new ArrayList<>();
        if (A0() != null) {
            for (Object tag : A0()) {
                tags.add(((Tag2) tag).C0());
            }
        }
        return tags;
    }

    public RealmList<ProductEntity> getVariants() {
        return q4();
    }

    public RealmList<LocalizedEntry> getVariantTypes() {
        return y5();
    }

    public RealmList<Child> getChildren() {
        return p1();
    }

    public RealmList<Media> getMediaList() {
        return ta();
    }

    public boolean isFavourite() {
        return i9();
    }

    public Integer getFavoriteSequence() {
        return Fd();
    }

    /** A product that is not sold out can be bought. */
    public boolean isAvailable() {
        // True for a null or false sold-out flag; only Boolean.TRUE makes it false.
        return !Boolean.TRUE.equals(ib());
    }

    public boolean isStockLimitIgnored() {
        return stockLimitIgnored;
    }

    /**
     * Fills the media gallery from the product's images when the store gave no gallery, so the
     * product page has one page per image (an image's URL is kept as its note).
     */
    public void prepareMedia() {
        // The gallery is created if missing, so it is non-null afterwards even when there are no
        // images.
        if (mediaGallery == null) {
            mediaGallery = new RealmList<>();
        }
        // Only an empty gallery is filled. Repeated calls do not add the images twice, and an
        // existing non-empty gallery is kept as is.
        if (mediaGallery.isEmpty() && images != null) {
            for (ProductDetail image : images) {
                Media media = new Media();
                media.setMediaType("Image");
                // n() on ProductDetail returns its note field.
                media.setUrl(image.n());
                mediaGallery.add(media);
            }
        }
    }
}
