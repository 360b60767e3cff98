package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Answer of {@code /authenticate}: the access token for the later calls. */
public class AuthenticateResponseDto {
    @SerializedName("visitorId")
    private String visitorId;
    @SerializedName("accessToken")
    private String accessToken;

    /** The visitor id the backend gave this device. */
    public String a() {
        return visitorId;
    }

    /** The access token. */
    public String b() {
        return accessToken;
    }
}
