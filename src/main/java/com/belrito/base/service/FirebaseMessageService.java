package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

import app.analytics.DeviceIdStore;
import app.network.AuthenticationCallback;
import app.network.ErrorReporter;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

/**
 * The app's push service. Each registration token Firebase issues is kept and sent to the
 * backend with the device's id (and the customer's e-mail when one is signed in), which answers
 * with the access token of the app's later backend calls.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        BelritoApplication app = BelritoApplication.instance;
        app.preferences.edit().putString("regId", token).apply();
        AuthenticateDto dto = new AuthenticateDto()
                .deviceId(new DeviceIdStore(app.preferences).pid)
                .email(app.preferences.getString("email", null))
                .pushToken(token);
        String requestTag = UUID.randomUUID().toString();
        try {
            new AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticationCallback(this, dto, requestTag));
        } catch (ApiException e) {
            ErrorReporter.report(dto, e, "Northwind", "/authenticate", requestTag);
        }
    }
}
