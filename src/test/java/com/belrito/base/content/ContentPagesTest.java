package com.belrito.base.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.fragment.CommonPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.FooterDetailWebClient;
import app.model.BlogArticle;
import io.realm.Realm;

/** The store's content pages: a menu page from the store, a footer page, a blog article. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    static <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aMenuPageIsLoadedFromTheStoreAndShown() {
        Bundle args = new Bundle();
        args.putString("pageId", "gid://shopify/Page/801");

        CommonPageFragment page = show(new CommonPageFragment(), args);

        assertEquals("About us", page.titleView.getText().toString());
        assertEquals("about-us", page.page.getPageHandle());
    }

    @Test
    public void aFooterPageShowsItsProgressUntilItHasLoaded() {
        Bundle args = new Bundle();
        args.putString("html", "<p>Returns within 30 days</p>");
        CommonFooterDetailFragment footer = show(new CommonFooterDetailFragment(), args);
        FooterDetailWebClient client = new FooterDetailWebClient(footer);

        client.onPageStarted(footer.webView, "about:blank", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, footer.progressBar.getVisibility());

        client.onPageFinished(footer.webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, footer.progressBar.getVisibility());
    }

    @Test
    public void aStoredArticleOpensWithItsTitleAndAuthor() {
        BlogArticle article = new BlogArticle();
        article.b("gid://shopify/Article/1");
        article.title = "Caring for wool";
        article.author = "Ann";
        article.bodyHtml = "<p>Wash it cold.</p>";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(article);
        realm.commitTransaction();

        Intent intent = new Intent().putExtra("articleId", "gid://shopify/Article/1");
        BlogArticleDetailActivity screen = Robolectric.buildActivity(BlogArticleDetailActivity.class, intent).setup().get();

        assertEquals("Caring for wool", screen.titleView.getText().toString());
        assertEquals("Ann", screen.authorView.getText().toString());
    }
}
