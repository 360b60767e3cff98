/*
 * Steers a store web view inside the showcase activity, turning store links into native screens
 * when native link handling is on in settings or the activity asks for it. On each page start,
 * login, register and cart open their native screen and finish the activity, while products,
 * collections and blogs open natively and keep the activity. Any other page load updates the back
 * and forward button colours and shows the progress bar, which onPageFinished hides.
 * shouldOverrideUrlLoading routes link taps the same way but without finishing, and it sends
 * non-network URLs and the listed store and map links to an external handler. activity.openedUrls
 * lets a product or collection URL already in that list load in the web view instead of being
 * routed again.
 */
package app.callback

import com.belrito.R

import android.Manifest.permission.CAMERA
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.AppUtils
import analytics.RealmHelper
import analytics.ShowcaseNavigator
import com.belrito.base.activity.CommonShowcaseUrlActivity

public class ShowcaseWebViewClient public constructor(public val activity: CommonShowcaseUrlActivity) : WebViewClient() {
  public override fun onLoadResource(view: WebView, url: String) {
    super.onLoadResource(view, url)
  }

  public override fun onPageCommitVisible(view: WebView, url: String) {
    super.onPageCommitVisible(view, url)
  }

  public override fun onPageFinished(view: WebView, url: String) {
    super.onPageFinished(view, url)
    activity.progressBar.setVisibility(View.GONE)
  }

  public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    // The camera request applies only when the stored app id equals the literal compared here and
    // the URL contains create-your-lip-product. It asks only when the permission is missing, with
    // request code 100.
    if (io.realm.Realm.getDefaultInstance().use { RealmHelper.getSettings(it).getAppId() } == "YOUR_APP_ID" && url.contains("create-your-lip-product")) {
      if (activity.checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity, arrayOf<String>(CAMERA), 100)
      }
    }
    // Each check reads settings from a Realm instance that use closes straight away.
    if (io.realm.Realm.getDefaultInstance().use { RealmHelper.getSettings(it).isNativeLinkHandlingEnabled() } || activity.handleLinksNatively) {
      // The branches are tested in order, so login and register win over the broader cart, product
      // and collection checks.
      if (url.contains("/account/login")) {
        ShowcaseNavigator.openLogin(activity)
        // finish runs after the native screen has started, so the web screen is not kept behind
        // it. The return skips super and the navigation update.
        activity.finish()
        return
      } else if (url.contains("/account/register")) {
        ShowcaseNavigator.openRegister(activity)
        activity.finish()
        return
      } else if (url.contains("/cart")) {
        activity.startActivity(Intent(activity, AppUtils.getActivityClass("basket", false)))
        activity.finish()
        return
      } else if (AppUtils.matchesPath(Uri.parse(url), "products") && !activity.openedUrls.contains(url)) {
        // The handle is the last path segment; for example, /products/red-shirt gives red-shirt.
        val handle = Uri.parse(url).lastPathSegment
        // The final true marks a call from page start, while shouldOverrideUrlLoading passes
        // false.
        ShowcaseNavigator.openProduct(activity, handle, url, activity.openedUrls, activity.webView, true)
        return
      } else if (AppUtils.matchesPath(Uri.parse(url), "collections") && !activity.openedUrls.contains(url)) {
        val handle = Uri.parse(url).lastPathSegment
        ShowcaseNavigator.openCollection(activity, handle, url, activity.openedUrls, activity.webView, true)
        return
      } else if (url.contains("/blogs")) {
        AppUtils.openBlogUrl(Uri.parse(url), activity, true)
        return
      }
    }
    super.onPageStarted(view, url, favicon)
    // Navigation is shown if either direction is possible. Each button is tinted color_26 when its
    // direction is usable and base_selected when it is not.
    if (activity.webView.canGoBack()) {
      activity.showNavigation()
      activity.backButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), PorterDuff.Mode.SRC_IN)
    } else {
      activity.backButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN)
    }
    if (activity.webView.canGoForward()) {
      activity.showNavigation()
      activity.forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), PorterDuff.Mode.SRC_IN)
    } else {
      activity.forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), PorterDuff.Mode.SRC_IN)
    }
    activity.progressBar.setVisibility(View.VISIBLE)
  }

  public override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
    return super.shouldInterceptRequest(view, request)
  }

  public override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    if (URLUtil.isNetworkUrl(request.getUrl().toString()) && !request.getUrl().toString().startsWith("https://play.google.com/") && !request.getUrl().toString().startsWith("https://maps.app.goo") && !request.getUrl().toString().startsWith("https://goo.gl/maps") && !request.getUrl().toString().startsWith("https://maps.google.com")) {
      if (io.realm.Realm.getDefaultInstance().use { RealmHelper.getSettings(it).isNativeLinkHandlingEnabled() } || activity.handleLinksNatively) {
        // /cart/add is checked before /cart and consumed with no navigation, so an add-to-cart
        // link neither loads in the web view nor opens the basket.
        if (request.getUrl().toString().contains("/cart/add")) {
          return true
        } else if (AppUtils.matchesPath(request.getUrl(), "products") && !activity.openedUrls.contains(request.getUrl().toString())) {
          val handle = request.getUrl().lastPathSegment
          val fallbackUrl = request.getUrl().toString()
          ShowcaseNavigator.openProduct(activity, handle, fallbackUrl, activity.openedUrls, activity.webView, false)
          return true
        } else if (AppUtils.matchesPath(request.getUrl(), "collections") && !activity.openedUrls.contains(request.getUrl().toString())) {
          val handle = request.getUrl().lastPathSegment
          val fallbackUrl = request.getUrl().toString()
          ShowcaseNavigator.openCollection(activity, handle, fallbackUrl, activity.openedUrls, activity.webView, false)
          return true
        } else if (request.getUrl().toString().contains("/account/login")) {
          // Unlike onPageStarted, these branches return true without finishing the activity, so
          // the web screen stays underneath.
          ShowcaseNavigator.openLogin(activity)
          return true
        } else if (request.getUrl().toString().contains("/account/register")) {
          ShowcaseNavigator.openRegister(activity)
          return true
        } else if (request.getUrl().toString().contains("/cart")) {
          activity.startActivity(Intent(activity, AppUtils.getActivityClass("basket", false)))
          return true
        } else if (request.getUrl().toString().contains("/blogs")) {
          AppUtils.openBlogUrl(request.getUrl(), activity, false)
          return true
        }
      }
      // Network URLs that match no route, or that arrive while native handling is off, get the
      // default handling.
      return super.shouldOverrideUrlLoading(view, request)
    }
    // Store and map links, and non-network schemes, open outside the web view
    val url = request.getUrl()
    // If no installed app can open the link, the exception is caught and ignored. The method still
    // returns true, so the web view never loads that link.
    try {
      val mapIntent = Intent(Intent.ACTION_VIEW)
      mapIntent.setData(url)
      activity.startActivity(mapIntent)
    } catch (e: Exception) {
    }
    return true
  }
}
