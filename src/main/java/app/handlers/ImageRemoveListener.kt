/*
 * Click handler that drops the image at position from the adapter's image list and then redraws
 * the whole list.
 */
package app.handlers

import com.belrito.base.adapter.ImageReviewCreateAdapter

public class ImageRemoveListener(
    val adapter: ImageReviewCreateAdapter,
    val position: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        adapter.images?.let { list ->
            val item = list[position]
            list.remove(item)
        }
        // Runs even when images is null.
        adapter.notifyDataSetChanged()
    }
}
