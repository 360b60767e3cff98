package com.facebook.login;

import app.network.ErrorReporter;
import app.network.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed Searchanise call: reported with its URL, and the caller gets false. */
public final class m_2 implements Response.ErrorListener {
    public final String url;
    public final ResultCallback handler;

    public m_2(String url, ResultCallback handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorReporter.report(url, error, "Searchanise", "searhaniseRequest", null);
        handler.onResult(false);
    }
}
