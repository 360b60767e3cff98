package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.AppUtils;
import analytics.RealmHelper;
import analytics.ShowcaseSection;
import app.model.Showcase;
import app.model.ShowcaseItem;
import io.realm.Realm;
import io.realm.RealmObject;

/**
 * The home page of the store: one stored showcase (arguments "showcaseId" and "source"), opened
 * from the menu (SHOWCASE, or HOME for the store's home showcase) or as a page of a showcase group. Its items are drawn one under the
 * other as sections, in their order; a showcase with groups pages through them above its own
 * sections.
 */
public class CommonShowcaseFragment extends BaseFragment {

    public static final String TAG = "showcase";
    /** Request code of the scanner a QR section starts. */
    public static final int SCAN_REQUEST_CODE = 49374;

    /** The note of the QR section tapped last: what a scan is checked against. */
    public static String scannedNote;
    /** Starts the scanner for the showcase on screen. */
    public static ScanLauncher scanLauncher;

    public String showcaseId;
    public String source;
    public LinearLayout sectionsLayout;
    public FrameLayout groupContainer;
    public BelritoTextView emptyView;
    public final List<ShowcaseSection> sections = new ArrayList<>();

    public static CommonShowcaseFragment newInstance(String showcaseId, String source) {
        CommonShowcaseFragment fragment = new CommonShowcaseFragment();
        Bundle args = new Bundle();
        args.putString("showcaseId", showcaseId);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        sectionsLayout = view.findViewById(R.id.sectionsLayout);
        groupContainer = view.findViewById(R.id.groupContainer);
        emptyView = view.findViewById(R.id.emptyView);
        showcaseId = getArguments() != null ? getArguments().getString("showcaseId", "") : "";
        source = getArguments() != null ? getArguments().getString("source") : null;
        scanLauncher = new ScanLauncher(this);
        showShowcase();
        return view;
    }

    /** Draws the stored showcase; one that is missing or hidden shows the empty text. */
    public void showShowcase() {
        sectionsLayout.removeAllViews();
        for (ShowcaseSection section : sections) {
            if (section.countDownTimer != null) {
                section.countDownTimer.cancel();
            }
        }
        sections.clear();
        Showcase showcase;
        if (TextUtils.isEmpty(showcaseId)) {
            showcase = homeShowcase();
        } else {
            try (Realm realm = Realm.getDefaultInstance()) {
                Showcase stored = RealmHelper.getShowcaseById(realm, showcaseId);
                showcase = stored != null && RealmObject.isManaged(stored) ? realm.copyFromRealm(stored) : stored;
            }
        }
        if (showcase == null || !AppUtils.isShowcaseVisible(showcase.getShowcaseType(), showcase.getShowcaseTarget())) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        showcaseId = showcase.getId();
        // A group page shows its own showcase only, so groups do not nest.
        if (showcase.getShowcaseGroups() != null && !showcase.getShowcaseGroups().isEmpty()
                && !"groupShowcase".equals(source) && getChildFragmentManager().findFragmentByTag("groups") == null) {
            GroupShowcaseFragment groups = new GroupShowcaseFragment();
            Bundle args = new Bundle();
            args.putString("showcaseId", showcaseId);
            groups.setArguments(args);
            groupContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(R.id.groupContainer, groups, "groups").commitNow();
        }
        List<ShowcaseItem> items = new ArrayList<>();
        if (showcase.getItems() != null) {
            for (ShowcaseItem item : showcase.getItems()) {
                if (!Boolean.FALSE.equals(item.active) && !Boolean.TRUE.equals(item.hidden)) {
                    items.add(item);
                }
            }
        }
        Collections.sort(items, (a, b) -> Integer.compare(
                a.sequence != null ? a.sequence : 0, b.sequence != null ? b.sequence : 0));
        for (ShowcaseItem item : items) {
            ShowcaseSection section = new ShowcaseSection(requireActivity(), showcaseId, item);
            sectionsLayout.addView(section.createView(sectionsLayout));
            sections.add(section);
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The store's home page when no showcase is named: the pinned showcase, else the first. */
    static Showcase homeShowcase() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Showcase pinned = realm.where(Showcase.class).equalTo("pinned", Boolean.TRUE).findFirst();
            Showcase showcase = pinned != null ? pinned : realm.where(Showcase.class).findFirst();
            return showcase != null ? realm.copyFromRealm(showcase) : null;
        }
    }

    @Override
    public void onDestroyView() {
        for (ShowcaseSection section : sections) {
            if (section.countDownTimer != null) {
                section.countDownTimer.cancel();
            }
        }
        if (scanLauncher != null && scanLauncher.fragment == this) {
            scanLauncher = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned page that matches the tapped section's note opens in the web page screen.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String contents = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(contents) && contents.equals(scannedNote)) {
                startActivity(new Intent(getSafeContext(), CommonShowcaseUrlActivity.class).putExtra("url", contents));
            }
        }
    }

    /** Starts the scanner from the showcase, which gets its answer. */
    public static final class ScanLauncher {
        public final CommonShowcaseFragment fragment;

        public ScanLauncher(CommonShowcaseFragment fragment) {
            this.fragment = fragment;
        }

        public void launch(Intent intent) {
            fragment.startActivityForResult(intent, SCAN_REQUEST_CODE);
        }
    }
}
