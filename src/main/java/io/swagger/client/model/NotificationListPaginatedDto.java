/*
 * Carries one page of notifications as Gson reads it: the results, the total count across all
 * pages and the page number.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the device's notifications, newest first. */
public class NotificationListPaginatedDto {
    @SerializedName("results")
    private List<NotificationListResult> results;
    @SerializedName("totalCount")
    private Integer totalCount;
    @SerializedName("page")
    private Integer page;

    public List<NotificationListResult> a() {
        return results;
    }

    /**
     * Boxed Integer: null when the answer omits it, so unboxing needs a check.
     */
    public Integer b() {
        return totalCount;
    }

    public Integer c() {
        return page;
    }
}
