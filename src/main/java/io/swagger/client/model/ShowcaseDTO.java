/*
 * Models one home-screen showcase as Gson reads it from JSON. The showcase holds its flags, groups
 * and labels plus a list of items; each item holds a list of details, and both items and details
 * may carry a Product. Nothing here sets a field, so every value comes from deserialization, and a
 * key missing from the JSON leaves its field null, or false for the one primitive flag,
 * showCountdown. Both enums keep their JSON names, and their toString returns that name.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One showcase of the home screen as {@code /api/showcases} lists it: its rows (items) and their
 * targets (details).
 */
public class ShowcaseDTO {
    @SerializedName("id")
    private String id;
    /**
     * Boxed Long: null when the key is absent, so unboxing it into a long without a check would
     * throw.
     */
    @SerializedName("timestamp")
    private Long timestamp;
    /**
     * Boxed Booleans have three states; a missing key gives null, which is neither true nor false,
     * so Boolean.TRUE.equals is the way to test them without risking an unboxing exception.
     */
    @SerializedName("enabled")
    private Boolean enabled;
    @SerializedName("pinned")
    private Boolean pinned;
    @SerializedName("groups")
    private List<Group> groups;
    /**
     * The rows in the order the JSON lists them; nothing here sorts them by Item.sequence.
     */
    @SerializedName("items")
    private List<Item> items;
    @SerializedName("labels")
    private Labels labels;

    public String getId() {
        return id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getPinned() {
        return pinned;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it show in this object.
     */
    public List<Group> getGroups() {
        return groups;
    }

    public List<Item> getItems() {
        return items;
    }

    public Labels getLabels() {
        return labels;
    }
    /** One row of a showcase: a banner, slider, product or category list, countdown ... */
    public static class Item {
        @SerializedName("showcaseId")
        private String showcaseId;
        @SerializedName("active")
        private Boolean active;
        @SerializedName("createDate")
        private DateTime createDate;
        @SerializedName("menuId")
        private String menuId;
        /**
         * Boxed position: null when absent, so any sort on it needs a rule for null before
         * comparing.
         */
        @SerializedName("sequence")
        private Integer sequence;
        @SerializedName("title")
        private String title;
        /**
         * Read through ItemType; a type string that is none of its constants becomes null, and a
         * Java switch on a null enum throws, so callers need a null check first.
         */
        @SerializedName("type")
        private ItemType type;
        @SerializedName("updateDate")
        private DateTime updateDate;
        /**
         * The targets of this row; null rather than empty when the JSON has no details key.
         */
        @SerializedName("details")
        private List<Detail> details;
        @SerializedName("buttonText")
        private String buttonText;
        @SerializedName("count")
        private Integer count;
        @SerializedName("published")
        private Boolean published;
        @SerializedName("enabled")
        private Boolean enabled;
        @SerializedName("pinned")
        private Boolean pinned;
        @SerializedName("archived")
        private Boolean archived;
        @SerializedName("subtitle")
        private String subtitle;
        /**
         * An item may carry its own product as well as the products inside its details; each may
         * be null.
         */
        @SerializedName("product")
        private Product product;
        @SerializedName("featured")
        private Boolean featured;
        @SerializedName("description")
        private String description;
        @SerializedName("note")
        private String note;
        @SerializedName("caption")
        private String caption;
        /**
         * Wrapped in a TextValue object rather than a plain string, so the JSON holds an object
         * with a value key here and getValue unwraps it; the wrapper itself is null when the key
         * is missing.
         */
        @SerializedName("linkTarget")
        private TextValue linkTarget;
        @SerializedName("shortTitle")
        private TextValue shortTitle;
        @SerializedName("shortDescription")
        private String shortDescription;
        @SerializedName("hasImage")
        private Boolean hasImage;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("showTitle")
        private Boolean showTitle;
        @SerializedName("hidden")
        private Boolean hidden;
        @SerializedName("linkType")
        private String linkType;
        @SerializedName("iconName")
        private String iconName;
        @SerializedName("isDefault")
        private Boolean isDefault;
        @SerializedName("isLocked")
        private Boolean isLocked;
        /**
         * The only primitive field in the showcase model: a missing key yields false rather than
         * null, so isShowCountdown never needs a null check.
         */
        @SerializedName("showCountdown")
        private boolean showCountdown;

        public String getShowcaseId() {
            return showcaseId;
        }

        public Boolean getActive() {
            return active;
        }

        public DateTime getCreateDate() {
            return createDate;
        }

        public String getMenuId() {
            return menuId;
        }

        public Integer getSequence() {
            return sequence;
        }

        public String getTitle() {
            return title;
        }

        public ItemType getType() {
            return type;
        }

        public DateTime getUpdateDate() {
            return updateDate;
        }

        public List<Detail> getDetails() {
            return details;
        }

        public String getButtonText() {
            return buttonText;
        }

        public Integer getCount() {
            return count;
        }

        public Boolean getPublished() {
            return published;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public Boolean getPinned() {
            return pinned;
        }

        public Boolean getArchived() {
            return archived;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public Product getProduct() {
            return product;
        }

        public Boolean getFeatured() {
            return featured;
        }

        public String getDescription() {
            return description;
        }

        public String getNote() {
            return note;
        }

        public String getCaption() {
            return caption;
        }

        /**
         * Two steps to reach the text: getLinkTarget() can be null, and so can its getValue().
         */
        public TextValue getLinkTarget() {
            return linkTarget;
        }

        public TextValue getShortTitle() {
            return shortTitle;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public Boolean getHasImage() {
            return hasImage;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Boolean getShowTitle() {
            return showTitle;
        }

        public Boolean getHidden() {
            return hidden;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getIconName() {
            return iconName;
        }

        public Boolean getIsDefault() {
            return isDefault;
        }

        public Boolean getIsLocked() {
            return isLocked;
        }

        /**
         * Named isShowCountdown rather than getShowCountdown because the field is a primitive
         * boolean.
         */
        public boolean isShowCountdown() {
            return showCountdown;
        }
    }

    /** One target of an item: a category, product or discount. */
    public static class Detail {
        @SerializedName("entryId")
        private String entryId;
        @SerializedName("product")
        private Product product;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("link")
        private String link;
        @SerializedName("targetId")
        private String targetId;
        /**
         * Read through DetailType; an unknown type string becomes null, as with ItemType.
         */
        @SerializedName("type")
        private DetailType type;
        @SerializedName("handle")
        private String handle;
        @SerializedName("isActive")
        private Boolean isActive;
        @SerializedName("name")
        private String name;
        @SerializedName("sku")
        private String sku;
        @SerializedName("url")
        private String url;
        @SerializedName("isFeatured")
        private Boolean isFeatured;
        @SerializedName("badge")
        private String badge;
        @SerializedName("isHidden")
        private Boolean isHidden;
        @SerializedName("isPinned")
        private Boolean isPinned;
        @SerializedName("isNew")
        private Boolean isNew;
        @SerializedName("isSoldOut")
        private Boolean isSoldOut;
        @SerializedName("isNoIndex")
        private Boolean isNoIndex;
        @SerializedName("notes")
        private String notes;
        @SerializedName("textColor")
        private String textColor;
        /**
         * Null when the detail has no expiry; a DateTime comparison on it needs a null check
         * first.
         */
        @SerializedName("expiryDate")
        private DateTime expiryDate;

        public String getEntryId() {
            return entryId;
        }

        public Product getProduct() {
            return product;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getLink() {
            return link;
        }

        public String getTargetId() {
            return targetId;
        }

        public DetailType getType() {
            return type;
        }

        public String getHandle() {
            return handle;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getUrl() {
            return url;
        }

        public Boolean getIsFeatured() {
            return isFeatured;
        }

        public String getBadge() {
            return badge;
        }

        public Boolean getIsHidden() {
            return isHidden;
        }

        public Boolean getIsPinned() {
            return isPinned;
        }

        public Boolean getIsNew() {
            return isNew;
        }

        public Boolean getIsSoldOut() {
            return isSoldOut;
        }

        public Boolean getIsNoIndex() {
            return isNoIndex;
        }

        public String getNotes() {
            return notes;
        }

        public String getTextColor() {
            return textColor;
        }

        public DateTime getExpiryDate() {
            return expiryDate;
        }
    }

    /** A product an item or detail points at. */
    public static class Product {
        @SerializedName("id")
        private String id;
        @SerializedName("handle")
        private String handle;
        @SerializedName("title")
        private String title;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * Both prices are boxed Doubles, so either can be null independently, e.g. a price with no
         * compareAtPrice.
         */
        @SerializedName("price")
        private Double price;
        @SerializedName("compareAtPrice")
        private Double compareAtPrice;

        public String getId() {
            return id;
        }

        public String getHandle() {
            return handle;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Double getPrice() {
            return price;
        }

        public Double getCompareAtPrice() {
            return compareAtPrice;
        }
    }

    /** A group the showcase belongs to. */
    public static class Group {
        /**
         * Carries only the group id; the group's other data is not part of this model.
         */
        @SerializedName("groupId")
        private String groupId;

        public String getGroupId() {
            return groupId;
        }
    }

    /** The showcase's title and subtitle. */
    public static class Labels {
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /** A text setting carried as an object. */
    public static class TextValue {
        /**
         * Unwraps an object of the form with a single value key; value is null if that key is
         * missing.
         */
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }

    /** Kinds of showcase item. */
    public enum ItemType {
        @SerializedName("TITLE")
        TITLE("TITLE"),
        @SerializedName("BANNER")
        BANNER("BANNER"),
        @SerializedName("SLIDER")
        SLIDER("SLIDER"),
        @SerializedName("PRODUCT_LIST")
        PRODUCT_LIST("PRODUCT_LIST"),
        @SerializedName("CATEGORY_LIST")
        CATEGORY_LIST("CATEGORY_LIST"),
        @SerializedName("SHOWCASE_COUNTDOWNTIMER")
        SHOWCASE_COUNTDOWNTIMER("SHOWCASE_COUNTDOWNTIMER"),
        @SerializedName("CAROUSEL")
        CAROUSEL("CAROUSEL"),
        @SerializedName("RECENTLY_VIEWED")
        RECENTLY_VIEWED("RECENTLY_VIEWED");

        /**
         * Holds the same string as the constant's JSON name; getValue and toString both return it.
         */
        private final String value;

        ItemType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the JSON name rather than relying on Enum.name; with the spellings here both
         * give the same text, e.g. PRODUCT_LIST prints as PRODUCT_LIST.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /** Kinds of item target. */
    public enum DetailType {
        /**
         * As with ItemType, these annotated names decide which server strings map to a constant;
         * anything else reads as null.
         */
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("DISCOUNT")
        DISCOUNT("DISCOUNT"),
        @SerializedName("URL")
        URL("URL");

        private final String value;

        DetailType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Printing a DetailType gives its JSON name, e.g. URL prints as URL.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
