/*
 * Shows a list of policies as one run of inline text. The constructor flattens the policies into a
 * list that alternates Policy objects and separator strings, and each entry becomes its own
 * BelritoTextView row. Binding gives policies and separators the same medium typeface and size 12
 * but opposite colours, and the pairing is swapped when the context is a CommonSignUpActivity.
 * Every entry, separators included, gets a PolicyClickListener built from the entry and this
 * adapter.
 */
package com.belrito.base.adapter

import analytics.AppUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.handlers.PolicyClickListener
import app.model.FontWeight
import app.model.Policy
import com.belrito.R
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.view.BelritoTextView
import io.realm.RealmList

class PolicyAdapter(policys: RealmList<Policy>, mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds Policy and String entries mixed together; onBindViewHolder tells them apart by type.
     */
    var items = ArrayList<Any>()
    val context: Context
    /**
     * Worked out once in init from the MEDIUM font weight and reused for every row.
     */
    var typefaceId = 0

    inner class PolicyHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var textView: BelritoTextView = itemView as BelritoTextView
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // This cast cannot fail, because onCreateViewHolder only ever returns a PolicyHolder.
        holder as PolicyHolder
        val item = items[i]
        // Padding is cleared on every bind so that neighbouring pieces sit flush against each
        // other.
        holder.textView.setPadding(0, 0, 0, 0)
        if (item is Policy) {
            holder.textView.applyTypeface(
                context,
                typefaceId
            )
            holder.textView.setTextSize(12f)
            holder.textView.setText(item.getTitle())
            if (context is CommonSignUpActivity) {
                holder.textView.setTextColor((context as CommonSignUpActivity).resources.getColor(R.color.privacy_text_color))
            } else {
                holder.textView.setTextColor(context.resources.getColor(R.color.base_gray_text_color))
            }
        } else {
            if (context is CommonSignUpActivity) {
                holder.textView.setTextColor((context as CommonSignUpActivity).resources.getColor(R.color.base_gray_text_color))
            } else {
                holder.textView.setTextColor(context.resources.getColor(R.color.privacy_text_color))
            }
            holder.textView.applyTypeface(context, typefaceId)
            holder.textView.setTextSize(12f)
            holder.textView.setText("$item")
        }
        holder.itemView.setOnClickListener(PolicyClickListener(item, this))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_policy, viewGroup, false)
        // The item_policy root must be a BelritoTextView, or this cast throws ClassCastException.
        view = view as BelritoTextView
        return PolicyHolder(view)
    }

    init {
        context = mContext
        typefaceId = AppUtils.getTypefaceId(mContext, FontWeight.MEDIUM.toString())
        // policies separated by ", ", with " and " before the last one
        for (i in policys.indices) {
            if (i == policys.size - 2) {
                items.add(policys[i])
                items.add(" " + context.getString(R.string.checkout_button_title_and) + " ")
            } else if (i == policys.size - 1) {
                items.add(policys[i])
            } else {
                items.add(policys[i])
                items.add(", ")
            }
        }
    }
}
