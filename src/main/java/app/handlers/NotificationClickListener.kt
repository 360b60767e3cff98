/*
 * Opens the product or the category that a notification's extras point to. It shows a loading
 * dialog and then checks the local Realm store. If the item is stored, it starts the screen at
 * once. If not, it hands the dialog, adapter and id reference to a fetch callback.
 */
package app.handlers

import analytics.AppUtils
import analytics.RealmHelper
import app.analytics2.CategoryCallback
import model.NotificationModel
import app.network.CheckoutApi
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import listeners.ProductCallback
import refs.ValueRef

public class NotificationClickListener(
    val notification: NotificationModel,
    val adapter: NotificationAdapter
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // A product id takes priority: the category id is checked only when shopifyProductUniqueId
        // is missing or empty. With neither extra present, the click does nothing.
        val hasProduct = (notification.extras() != null) &&
            !android.text.TextUtils.isEmpty(notification.extra("shopifyProductUniqueId"))
        var id: String? = ""
        if (hasProduct) {
            notification.extras()?.let { id = notification.extra("shopifyProductUniqueId") }
            // id starts as an empty string and is replaced by the extra; a null lookup ends the
            // click.
            val productUniqueId = id ?: return
            val uniqueId = ValueRef<String?>()
            if (!android.text.TextUtils.isEmpty(productUniqueId)) {
                uniqueId.value = AppUtils.plainGlobalId(productUniqueId)
            }
            // The loading dialog is hidden in this method only on the local branch. On the fetch
            // branch it goes to the callback still showing.
            val dialog = AppUtils.loadingDialog(adapter.context)
            dialog.show()
            // The default Realm instance is opened just for this lookup and closed right after,
            // because only whether a stored product exists is used.
            val realm = io.realm.Realm.getDefaultInstance()
            val local = RealmHelper.findProductById(realm, uniqueId.value)
            realm.close()
            if (local == null) {
                // Not stored locally: load the product first, the callback opens it.
                app.network.ProductRepository.fetchProduct(
                    graphql.GraphId(uniqueId.value),
                    ProductCallback(dialog, adapter, uniqueId)
                )
                return
            } else {
                val target = AppUtils.getActivityClass("productDetail", true)
                val intent = android.content.Intent(adapter.context, target)
                // The single id is sent both as productId and inside a one-element productIdList
                // array.
                val array = kotlin.arrayOf<kotlin.String?>(uniqueId.value)
                intent.putExtra("productId", array.get(0))
                intent.putExtra("productIdList", array)
                adapter.context.startActivity(intent)
                dialog.hide()
                return
            }
        } else {
            // The category branch follows the product one: it uses the id returned by
            // plainGlobalId, shows a loading dialog and does a Realm lookup. It then either
            // fetches or opens CommonCategoryActivity directly.
            val hasCategory = (notification.extras() != null) &&
                !android.text.TextUtils.isEmpty(notification.extra("categoryId"))
            if (hasCategory) {
                notification.extras()?.let { id = notification.extra("categoryId") }
                val categoryId = id ?: return
                val uniqueId = ValueRef<String?>()
                if (!android.text.TextUtils.isEmpty(categoryId)) {
                    uniqueId.value = AppUtils.plainGlobalId(categoryId)
                }
                val dialog = AppUtils.loadingDialog(adapter.context)
                dialog.show()
                val realm = io.realm.Realm.getDefaultInstance()
                val local = RealmHelper.findCategory(realm, uniqueId.value)
                realm.close()
                // On a miss, fetchNodesInBatches gets a one-element list that holds only the
                // converted category id.
                if (local == null) {
                    // Not stored locally: load the category first, the callback opens it.
                    CheckoutApi.fetchNodesInBatches(
                        arrays.ArrayUtils.toList(*arrayOf<String?>(uniqueId.value)),
                        CategoryCallback(adapter, uniqueId, dialog)
                    )
                    return
                } else {
                    val intent = android.content.Intent(adapter.context, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", uniqueId.value)
                    adapter.context.startActivity(intent)
                    dialog.hide()
                    return
                }
            }
        }
    }
}
