package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;

/**
 * The home page of the store: one showcase (arguments "showcaseId" and "source"), opened from
 * the menu (SHOWCASE) or as a page of a showcase group.
 */
public class CommonShowcaseFragment extends BaseFragment {

    public static final String TAG = "showcase";

    public LinearLayout sectionsLayout;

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
        return view;
    }
}
