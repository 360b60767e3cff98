package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A category of the store's catalogue as the backend lists it (one Shopify collection). */
public class CategoryDto {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("collectionId")
    private String collectionId;
    @SerializedName("handle")
    private String handle;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("parentId")
    private String parentId;
    @SerializedName("sequence")
    private Integer sequence;
    @SerializedName("hidden")
    private Boolean hidden;

    public String a() {
        return id;
    }

    /** The name shown for the category. */
    public String b() {
        return name;
    }

    /** The Shopify collection id. */
    public String c() {
        return collectionId;
    }

    public String d() {
        return handle;
    }

    public String e() {
        return imageUrl;
    }

    public String f() {
        return parentId;
    }

    public Integer g() {
        return sequence;
    }

    public Boolean h() {
        return hidden;
    }
}
