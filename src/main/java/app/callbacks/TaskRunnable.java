/*
 * For type 0, applies a collection type 4 page result on the UI thread. It hides the footer
 * loading layout and, for page 0, the placeholder. On success it saves the collections and has the
 * adapter reload the fragment's menu, category and page. Any other type returns without doing
 * anything.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;

import analytics.RealmHelper;
import placeholder.ListLoadingPlaceholder;

/**
 * Type 0 applies a collection type 4 page result; no other type is used by the app.
 */
public final class TaskRunnable implements Runnable {

    /**
     * target, data and extra are untyped, so for type 0 the caller must pass the fragment, a List
     * and the adapter; any other types fail with a ClassCastException at run.
     */
    public TaskRunnable(Object target,boolean flag,Object data,Object extra,int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
        this.data = data;
        this.extra = extra;
    }

    public final int type;
    public final Object target;
    public final boolean flag;
    public final Object data;
    public final Object extra;

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                AllCollectionType4Fragment fragment = (AllCollectionType4Fragment) this.target;
                boolean success = this.flag;
                List collections = (List) this.data;
                AllCollectionsType4Adapter adapter = (AllCollectionsType4Adapter) this.extra;
                if(fragment.loadingLayout != null) {
                    fragment.loadingLayout.setVisibility(View.GONE);
                }
                // Only page 0 shows the full placeholder; later pages rely on the footer loading
                // layout alone.
                if(fragment.page == 0) {
                    if(fragment.loadingPlaceholder != null) {
                        ((ListLoadingPlaceholder) fragment.loadingPlaceholder).hide();
                    }
                }
                if(success) {
                    RealmHelper.saveCollections(com.google.gson.internal.a_2.g(collections));
                    adapter.updateItems(fragment.menuId,fragment.categoryId,fragment.page);
                }
                return;
        }
    }

}
