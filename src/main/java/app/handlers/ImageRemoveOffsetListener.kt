/*
 * Click handler that removes the image one slot before position and then redraws the adapter. For
 * example, a click at position 3 removes list index 2.
 */
package app.handlers

import com.belrito.base.adapter.ImageReviewCreateAdapter

public class ImageRemoveOffsetListener(
    val adapter: ImageReviewCreateAdapter,
    val position: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        adapter.images?.let { list ->
            val item = list[position - 1]
            list.remove(item)
        }
        adapter.notifyDataSetChanged()
    }
}
