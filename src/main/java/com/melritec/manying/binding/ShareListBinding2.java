/*
 * Binds the activity_share_list layout, a pull-to-refresh container holding a RecyclerView, to
 * typed fields. inflate parses the layout and calls bind. bind finds the refresh layout first,
 * then the list, and throws naming the first absent id. Otherwise it casts the root to
 * ConstraintLayout and builds the holder.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for {@code R.layout.activity_share_list}.
 */
public final class ShareListBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView homeList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The refresh layout comes before the list here, which matches the lookup order in bind but
     * not the field order.
     */
    private ShareListBinding2(@NonNull ConstraintLayout rootView,
                              @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView homeList) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.homeList = homeList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareListBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return the share-list root itself; attaching to
        // parent, when asked, is done separately.
        View root = inflater.inflate(R.layout.activity_share_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checked first, so if both views are absent only refreshLayout appears in the
            // message.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Searched from the root, not from refreshLayout, so the list may sit anywhere in the
            // tree.
            id = R.id.rvHomeList;
            RecyclerView homeList = (RecyclerView) rootView.findViewById(id);
            if (homeList == null) {
                break missingId;
            }

            // The root cast happens only here, after both lookups succeed; a root of another type
            // gives ClassCastException.
            return new ShareListBinding2((ConstraintLayout) rootView, refreshLayout, homeList);
        }
        // Runs only after a break, with id still holding the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
