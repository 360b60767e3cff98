/*
 * Runs one of three UI updates chosen by kind, with target and payload cast to the types that
 * branch needs. Kind 0 fills the address list from the first payload element and fades it in. Kind
 * 1 loads built HTML into a web view under the store's domain. Any other kind finishes a preview
 * scan by storing the preview data, saving the session and opening the preview.
 */
package app.callback

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import analytics.AppUtils
import analytics.RealmHelper
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.ScanActivity
import io.swagger.client.model.PreviewAuthResponseDto
import java.util.ArrayList

public class RunnableDispatcher public constructor(public val target: Any, public val payload: Any, public val kind: Int): Runnable {
  public override fun run() {
    when (kind) {
      0 -> {
        val a = target as CommonChooseAdressActivity
        val args = payload as Array<Any?>
        // The add button and the spinner are reset before the list is filled, so the screen leaves
        // its loading state even when the list is empty.
        a.addAddressButton.setEnabled(true)
        a.progressBar.setVisibility(View.GONE)
        a.addressRecyclerView.setLayoutManager(LinearLayoutManager(a))
        // args[0] must be an ArrayList holding the items that AddressAdapter expects. The layout
        // manager is set before the adapter.
        a.addressRecyclerView.setAdapter(a.AddressAdapter(args[0] as ArrayList<*>))
        // The listener is attached before playOn, so it is in place for the whole fade.
        YoYo.with(Techniques.FadeIn).also { it.withListener(AddressLoadingListener(a)) }.playOn(a.addressListLayout)
      }
      1 -> {
        val a = target as WebView
        val args = payload as Array<Any?>
        a.loadDataWithBaseURL("https://" + io.realm.Realm.getDefaultInstance().use { RealmHelper.getStore(it).getDomain() }, AppUtils.buildHtmlContent(a.context, args[0] as String), "text/html", "utf-8", null)
      }
      else -> {
        val a = target as ScanActivity.PreviewCallback
        val args = payload as PreviewAuthResponseDto
        a.scanActivity.loadingView.setVisibility(View.GONE)
        BelritoApplication.instance.previewData = args.getPreviewData()
        // Any exception in these steps is caught and ignored, which leaves the loading view hidden
        // and previewData already set.
        try {
          if (a.scanActivity.currentContext() != null) {
            // Preloading with Int.MIN_VALUE for both sizes asks Glide for the logo at its original
            // size. This step runs only when a context is available.
            Glide.with(a.scanActivity.currentContext()).load(args.getLogoUrl()).preload(Int.MIN_VALUE, Int.MIN_VALUE)
          }
          // A different preview token means a different store, so the stored selection is dropped
          if (!args.getAccessToken().equals(BelritoApplication.instance.preferences.getString("previewAccessToken", ""), true)) {
            // commit writes the removal synchronously, before the session is saved and the preview
            // is opened.
            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit()
          }
          a.scanActivity.themeId = args.getThemeId()
          // The session is saved before openPreview, so the new token, store id, shop URL, logo
          // and theme are already in storage when the preview starts.
          ScanActivity.savePreviewSession(a.scanActivity, args.getAccessToken(), args.getStoreId(), args.getShopUrl(), args.getLogoUrl(), args.getThemeId())
          ScanActivity.openPreview(a.scanActivity, args.getStoreId(), args.getShopUrl())
        } catch (e: java.lang.Exception) {
        }
      }
    }
  }
}
