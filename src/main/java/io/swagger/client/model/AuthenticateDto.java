/*
 * Holds the fields Gson writes as the JSON body of the authenticate calls. Callers fill it through
 * chained setters, each returning the same object, and then pass it to buildCall, which serializes
 * it with the client's Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the authenticate calls: the device (and customer, when logged in) asking for an access
 * token, or the preview code of a store preview.
 */
public class AuthenticateDto {
    /**
     * That Gson instance does not serialize nulls, so any field left unset is omitted from the
     * JSON entirely.
     */
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("email")
    private String email;
    @SerializedName("pushToken")
    private String pushToken;
    /**
     * Has no setter, so every body sends ANDROID as the platform.
     */
    @SerializedName("platform")
    private String platform = "ANDROID";
    @SerializedName("previewCode")
    private String previewCode;

    public AuthenticateDto deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public AuthenticateDto customerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public AuthenticateDto email(String email) {
        this.email = email;
        return this;
    }

    public AuthenticateDto pushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public AuthenticateDto previewCode(String previewCode) {
        this.previewCode = previewCode;
        return this;
    }

    @Override
    public String toString() {
        // Leaves the push token out of this text, although the token is sent in the JSON.
        return "deviceId:" + deviceId + ", customerId:" + customerId + ", email:" + email
                + ", platform:" + platform + ", previewCode:" + previewCode;
    }
}
