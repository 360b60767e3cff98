/*
 * Shows one stored blog article, looked up in the default Realm by the "articleId" extra. The
 * Realm stays open for the screen's life and is closed in onDestroy.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrito.R;

import app.model.BlogArticle;
import io.realm.Realm;

/**
 * One blog article (extra "articleId"), as the blog list stored it: its title, author and body.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {

    public TextView titleView;
    public TextView authorView;
    public WebView webView;
    public BlogArticle article;
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        titleView = findViewById(R.id.articleTitle);
        authorView = findViewById(R.id.articleAuthor);
        webView = findViewById(R.id.webView);
        String articleId = getIntent().getStringExtra("articleId");
        // The Realm is opened only when there is an id to look up; without one the article stays
        // null and the views keep their layout contents.
        if (articleId != null) {
            realm = Realm.getDefaultInstance();
        }
        article = articleId == null ? null
                : realm.where(BlogArticle.class).equalTo("id", articleId).findFirst();
        if (article != null) {
            titleView.setText(article.getTitle());
            authorView.setText(article.a3());
            // A null body is loaded as an empty string, so the WebView still gets a page.
            String body = article.getBodyHtml() != null ? article.getBodyHtml() : "";
            webView.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", "UTF-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy; the article is a managed Realm object and must not be
        // read after this.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }
}
