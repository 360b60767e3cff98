package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;

import analytics.RealmHelper;
import app.loading.ListLoadingPlaceholder;
import logging.Logger;
import tracking.EventTracker;
import tracking.TrackingEvent;
import tracking.TrackingParam;
import tracking.download.DownloadTracker;

/**
 * Type 0 applies a collection type 4 page result. Any other type tracks an app download using a
 * DownloadTracker and a TrackingEvent.
 */
public final class TaskRunnable implements Runnable {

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
                // The placeholder only covers the first page.
                if(fragment.page == 0) {
                    if(fragment.loadingPlaceholder != null) {
                        ((ListLoadingPlaceholder) fragment.loadingPlaceholder).hide();
                    }
                }
                // On failure nothing is saved and the adapter keeps its current items.
                if(success) {
                    RealmHelper.saveCollections(com.google.gson.internal.a_2.g(collections));
                    adapter.updateItems(fragment.menuId,fragment.categoryId,fragment.page);
                }
                return;
        }
        DownloadTracker downloadTracker = (DownloadTracker) this.target;
        boolean delay = this.flag;
        TrackingEvent event = (TrackingEvent) this.data;
        String tag = DownloadTracker.TAG;
        // The 3 s delay blocks the thread, so this must not run on the main thread. An
        // interruption is logged and tracking still goes ahead.
        if (delay) {
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                Logger.tag("ContentValues").logException(e);
            }
        }
        Logger.tag(tag).log("Tracking app download...");
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(downloadTracker.packageInfo.packageName);
        sb.append(":");
        String version = downloadTracker.version;
        if (version == null) {
            version = Integer.toString(downloadTracker.packageInfo.versionCode);
        }
        sb.append(version);
        String download = sb.toString();
        String installer = downloadTracker.packageManager.getInstallerPackageName(downloadTracker.packageInfo.packageName);
        // The installer name is capped at 200 characters.
        if (installer != null && installer.length() > 200) {
            installer = installer.substring(0, 200);
        }
        // For the Play Store installer, stored referrer extras are appended as
        // "com.android.vending/?<extras>".
        if (installer != null && installer.equals("com.android.vending")) {
            String string = downloadTracker.tracker.owner.preferences.getString("referrer.extras", null);
            if (string != null) {
                installer = installer + "/?" + string;
            }
        }
        String referrer = "http://" + installer;
        if (installer == null) {
            referrer = installer;
        }
        EventTracker tracker = downloadTracker.tracker;
        // Fixed fields mark the event as an application download. They are written into the given
        // event before it is tracked.
        event.set(TrackingParam.EVENT_CATEGORY, "Application");
        event.set(TrackingParam.EVENT_ACTION, "downloaded");
        event.set(TrackingParam.ACTION_NAME, "application/downloaded");
        event.set(TrackingParam.URL_PATH, "/application/downloaded");
        event.set(TrackingParam.DOWNLOAD, download);
        event.set(TrackingParam.REFERRER, referrer);
        tracker.track(event);
        Logger.tag(tag).log("... app download tracked.");
    }

}
