/*
 * Pages through the groups of one showcase in a ViewPager2, with one CommonShowcaseFragment per
 * group. onCreateView loads the showcase from a Realm it keeps open in a field and filters its
 * groups into the shared groups list. It attaches the adapter only 10 ms later on the main thread,
 * and a 50 ms post from onViewStateRestored then moves to the saved page, so that move normally
 * lands after the adapter exists. The page index lives in currentPage and the "groupPosition" key,
 * because the pager's own state saving is off.
 */
package com.belrito.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.AppUtils
import analytics.RealmHelper
import app.model.Showcase
import app.model.ShowcaseGroup
import com.belrito.R
import io.realm.Realm
import io.realm.RealmList

class GroupShowcaseFragment : BaseFragment() {

  companion object {
    const val INITIAL_PAGE = 0
  }

    lateinit var groupVp: ViewPager2
    var groups: RealmList<ShowcaseGroup> = RealmList()
    lateinit var showcaseId: String
    var currentPage = INITIAL_PAGE
    private var realm: Realm? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_group_showcase, container, false)

    groupVp = view.findViewById<ViewPager2>(R.id.viewPager)!!
    groupVp.setOffscreenPageLimit(5)
    groupVp.isSaveEnabled = false
    groupVp.isNestedScrollingEnabled = false
    showcaseId = arguments?.getString("showcaseId", "") ?: ""
    // A fresh fragment starts at page 0, and a view rebuilt without saved state keeps the page
    // recorded in onPause.
    currentPage = savedInstanceState?.getInt("groupPosition", currentPage) ?: currentPage
    // The list is cleared first so that rebuilding the view does not append the groups a second
    // time.
    groups.clear()
    val openedRealm = Realm.getDefaultInstance()
    // The new Realm is opened before the old one is closed. It is kept in the field instead of
    // being closed here, because the adapter goes on reading the group objects loaded from it
    // until onDestroy.
    realm?.close()
    realm = openedRealm
    var showcase: Showcase = RealmHelper.getShowcaseById(openedRealm, showcaseId)
    groups.addAll(showcase.getShowcaseGroups())

      // drop groups whose showcase is missing or is not to be shown
      val unwantedGroups = RealmList<ShowcaseGroup>()
      showcase.getShowcaseGroups().forEach { group ->
          val subShowcase: Showcase? = RealmHelper.getShowcaseById(openedRealm, group.getShowcaseId())
        if (subShowcase != null) {
            if(!AppUtils.isShowcaseVisible(subShowcase.getShowcaseType(), subShowcase.getShowcaseTarget())) {
                unwantedGroups.add(group)
            }
        } else {
            unwantedGroups.add(group)
        }
      }
      if (unwantedGroups.isNotEmpty()) {
          // For groups g1, g2, g3 where g2's showcase is missing, the pager shows g1 and g3, so
          // page 1 is g3.
          groups.removeAll(unwantedGroups)
      }
    Handler(Looper.getMainLooper()).postDelayed({
      // A sign-in opens the first entry, then the one it came from: this page may be gone by now.
      if (activity == null) return@postDelayed
      // The adapter is built on the activity, so the page fragments belong to the activity's
      // fragment manager and lifecycle.
      groupVp.adapter = GroupShowcaseAdapter(activity as FragmentActivity)
      groupVp.setCurrentItem(currentPage, false)
      groupVp.offscreenPageLimit = 5
    }, 10)
    return view
  }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Handler(Looper.getMainLooper()).postDelayed({
            if(isAdded && !parentFragmentManager.isDestroyed) {
                groupVp.setCurrentItem(currentPage, false)
            }
        }, 50)
    }

  override fun onPause() {
    currentPage = groupVp.currentItem
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("groupPosition", groupVp.currentItem)
    }

  override fun onStop() {
    super.onStop()
  }

  override fun onDestroy() {
    Handler(Looper.getMainLooper()).postDelayed({
        // This is skipped when onCreateView never ran, since the pager was then never set.
        if (::groupVp.isInitialized) {
            with (groupVp.adapter) adapter@{
                with (groupVp) {
                    this@adapter?.notifyItemRangeRemoved(0, this@adapter.itemCount)
                    groupVp.adapter = null
                }
            }
        }
    }, 100)
    realm?.close()
    realm = null
    super.onDestroy()
  }

    /**
     * Declared inner so it reads the fragment's groups list directly, and the page count follows
     * its current size.
     */
    inner class GroupShowcaseAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = groups.size

        override fun createFragment(position: Int): Fragment {
            val group = groups[position]
            val fragment =
                CommonShowcaseFragment.newInstance(group.getShowcaseId(), "groupShowcase")
            return fragment
        }
    }
}
