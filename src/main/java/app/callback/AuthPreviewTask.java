/*
 * Resets the scan screen's preview state after an authenticate-preview call. It hides the progress
 * view, reports the call's outcome, saves the current access token as the preview token with the
 * preview flag switched off, then hides the preview views and clears the preview.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

import app.network.ErrorReporter;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

public final class AuthPreviewTask implements Runnable {

    public final AuthenticateDto result;
    public final ApiException error;
    public final String message;
    public final ScanActivity.PreviewCallback callback;

    @Override
    public final void run() {
        ScanActivity.PreviewCallback self = callback;
        AuthenticateDto result = this.result;
        ApiException error = this.error;
        String message = this.message;
        self.scanActivity.progressView.setVisibility(View.GONE);
        // Result, error and message are all handed to the reporter, whichever of them is set.
        ErrorReporter.report(result, error, "Cartwell", "/authenticate/preview", message);
        ScanActivity sa = self.scanActivity;
        // apply() writes asynchronously, so the stored flag is updated in memory at once but
        // reaches disk later.
        sa.preferences.edit().putString("previewAccessToken", sa.accessToken).putBoolean("hasPreview", false).apply();
        sa.previewLayout.setVisibility(View.GONE);
        sa.previewButton.setVisibility(View.GONE);
        // Runs last, after both preview views are already hidden.
        sa.updatePreview(null);
    }

    public AuthPreviewTask(ScanActivity.PreviewCallback callback, AuthenticateDto result, ApiException error, String message) {
        this.callback = callback;
        this.result = result;
        this.error = error;
        this.message = message;
    }
}
