/*
 * Opens the store's content screens under Robolectric and drives their views and web clients by
 * hand. openFromMenu() builds a MenuNavigationTest.Screen, opens a MenuItem built by menuEntry(),
 * and returns the fragment in the container. show() hosts a fragment in a bare FragmentActivity.
 * Web views are stepped with loadUrl and goBack, then the screens' own forward buttons are
 * pressed. Chrome and page callbacks are invoked directly, and MediaRequest records how permission
 * requests are answered. Realm is emptied after each test so stored data stays out of the tests
 * that follow.
 */
package com.belrito.base.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.R;
import com.belrito.base.MenuNavigationTest;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonUrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.FooterDetailWebClient;
import app.model.MenuItem;
import io.realm.Realm;

/** The store's content: a menu page from the store, a menu web page, a footer page, a blog. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Arguments are set before the fragment is added so its creation sees them; commitNow adds it
     * synchronously, and the looper run completes work it posted.
     */
    static <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * The type also serves as the item's id and title; menuId carries a page handle or a URL,
     * depending on the type.
     */
    static MenuItem menuEntry(String type, String menuId) {
        MenuItem item = new MenuItem();
        item.id = type;
        item.type = type;
        item.title = type;
        item.menuId = menuId;
        return item;
    }

    /**
     * The opened fragment is looked up in R.id.container after the looper has run the menu's
     * transaction.
     */
    static Fragment openFromMenu(String type, String menuId) {
        MenuNavigationTest.Screen main = Robolectric.buildActivity(MenuNavigationTest.Screen.class).setup().get();
        main.openMenuEntry(menuEntry(type, menuId), null, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void aMenuPageIsLoadedFromTheStoreAndItsBarStepsForward() {
        CommonPageFragment page = (CommonPageFragment) openFromMenu("PAGE", "about-us");

        // The title comes from the store's page data for the "about-us" handle, not from the menu
        // entry, whose title is "PAGE".
        assertEquals("About us", page.titleView.getText().toString());
        assertEquals("about-us", page.page.getPageHandle());

        // Two loads and a goBack leave one forward step, which the bar's forward button must take,
        // ending on the contact URL.
        page.webView.loadUrl("https://shop.localhost/pages/about-us");
        page.webView.loadUrl("https://shop.localhost/pages/contact");
        page.webView.goBack();
        page.getView().findViewById(R.id.navigationForward).performClick();
        assertEquals("https://shop.localhost/pages/contact", page.webView.getUrl());
    }

    @Test
    public void aMenuWebPageStepsForwardOpensInTheBrowserAndShowsItsVideoFullscreen() {
        CommonUrlFragment web = (CommonUrlFragment) openFromMenu("URL", "https://shop.localhost/pages/video");
        // The same forward check as the store page, using this fragment's own forward button.
        web.webView.loadUrl("https://shop.localhost/pages/film");
        web.webView.goBack();
        web.getView().findViewById(R.id.urlForward).performClick();
        assertEquals("https://shop.localhost/pages/film", web.webView.getUrl());
        // The external button starts an ACTION_VIEW intent for the current URL, not the menu's
        // starting URL.
        web.getView().findViewById(R.id.urlExternal).performClick();
        Intent browser = shadowOf(web.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.localhost/pages/film", browser.getDataString());

        // Masking the window flags with FLAG_FULLSCREEN yields the flag when it is set and 0 when
        // it is not.
        int fullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // A plain FrameLayout serves as the video view, with no callback.
        web.chromeClient.onShowCustomView(new FrameLayout(web.getContext()), null);
        assertEquals(fullscreen, web.getActivity().getWindow().getAttributes().flags & fullscreen);
        assertEquals(View.GONE, web.getActivity().findViewById(R.id.toolbar).getVisibility());

        // Hiding the video must clear fullscreen and show the web view again.
        web.chromeClient.onHideCustomView();
        assertEquals(0, web.getActivity().getWindow().getAttributes().flags & fullscreen);
        assertEquals(View.VISIBLE, web.webView.getVisibility());
    }

    /** A page's request for media, which records the answer. */
    static final class MediaRequest extends PermissionRequest {
        final String origin;
        String[] granted;
        boolean denied;

        MediaRequest(String origin) {
            this.origin = origin;
        }

        @Override
        public Uri getOrigin() {
            // The origin is parsed on each call.
            return Uri.parse(origin);
        }

        @Override
        public String[] getResources() {
            return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    @Test
    public void onlyTheMenuWebPagesOwnSiteGetsTheMediaItAsksFor() {
        CommonUrlFragment web = (CommonUrlFragment) openFromMenu("URL", "https://shop.localhost/pages/video");
        MediaRequest own = new MediaRequest("https://shop.localhost/");
        MediaRequest other = new MediaRequest("https://elsewhere.example/");
        // The own-site and foreign requests are sent back to back; the looper run delivers answers
        // that may be posted.
        web.chromeClient.onPermissionRequest(own);
        web.chromeClient.onPermissionRequest(other);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the page's own site gets the resources it asked for; the other origin is denied and
        // granted stays null.
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, own.granted);
        assertNull(other.granted);
        assertTrue(other.denied);
    }

    @Test
    public void aFooterPageShowsItsProgressUntilItHasLoaded() {
        Bundle args = new Bundle();
        // The footer page takes its content as an "html" argument.
        args.putString("html", "<p>Returns within 30 days</p>");
        CommonFooterDetailFragment footer = show(new CommonFooterDetailFragment(), args);
        // A client is built around the fragment so its page callbacks can be called directly;
        // nothing actually loads.
        FooterDetailWebClient client = new FooterDetailWebClient(footer);

        client.onPageStarted(footer.webView, "about:blank", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, footer.progressBar.getVisibility());

        client.onPageFinished(footer.webView, "about:blank");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, footer.progressBar.getVisibility());
    }

    @Test
    public void aBlogListsItsTwoArticlesAndOneOpens() {
        // The blog is picked by its id extra and named by its blogName extra.
        Intent intent = new Intent().putExtra("blogId", "gid://shopify/Blog/601").putExtra("blogName", "News");
        CommonBlogActivity blog = Robolectric.buildActivity(CommonBlogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, blog.articles.size());

        blog.recyclerView.measure(0, 0);
        blog.recyclerView.layout(0, 0, 1000, 1000);
        // Opening the second article checks that the tapped row's article, not the first, reaches
        // the detail screen.
        blog.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(blog).getNextStartedActivity();
        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class, opened).setup().get();
        assertEquals(blog.articles.get(1).getTitle(), article.titleView.getText().toString());
        assertEquals(blog.articles.get(1).a3(), article.authorView.getText().toString());
    }
}
