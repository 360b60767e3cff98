/*
 * Shows a product's size guide from the intent's serialized "sizeChart": it sets the title, then
 * loads the chart's page by URL or, lacking one, renders its HTML text in the web view.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.R;

import app.callback.NavigationClickListener;
import app.detail.ProductDetailData;

/** The size guide of a product: the chart's page, or its text. Opened with "sizeChart". */
public class SizeGuideActivity extends BelritoBaseActivity {
    public ProductDetailData sizeChart;
    public String productId;
    public TextView titleText;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        sizeChart = (ProductDetailData) getIntent().getSerializableExtra("sizeChart");
        productId = getIntent().getStringExtra("productId");
        titleText = findViewById(R.id.sizeGuideTitle);
        webView = findViewById(R.id.sizeGuideWebView);
        // The back listener is set before the null check, so it works even when no chart came with
        // the intent.
        findViewById(R.id.sizeGuideBack).setOnClickListener(new NavigationClickListener(this, 1));
        if (sizeChart == null) {
            return;
        }
        titleText.setText(sizeChart.title);
        // A non-empty url wins over content; with neither, the web view stays blank under the
        // title.
        if (!TextUtils.isEmpty(sizeChart.url)) {
            webView.loadUrl(sizeChart.url);
        } else if (sizeChart.content != null) {
            // A null base URL loads the HTML under about:blank.
            webView.loadDataWithBaseURL(null, sizeChart.content, "text/html", "UTF-8", null);
        }
    }
}
