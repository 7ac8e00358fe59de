/*
 * Binds the activity_share_image_page layout, with an ad container, a rounded image, a list of
 * share targets and a tip text, to typed fields. inflate parses the layout and calls bind. bind
 * looks up the four children in a fixed order and throws naming the first absent one. Only then
 * does it cast the root and build the holder.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.shareopen.library.view.roundimage.RoundImageView;

/**
 * View binding for {@code R.layout.activity_share_image_page}.
 */
public final class ShareImagePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by flAdContainer, the first lookup, so it is the first id reported when several are
     * missing.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final SharePlatformListLayout shareList;

    @NonNull
    public final TextView shareTip;

    private ShareImagePageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
                                  @NonNull RoundImageView image, @NonNull SharePlatformListLayout shareList,
                                  @NonNull TextView shareTip) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.image = image;
        this.shareList = shareList;
        this.shareTip = shareTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareImagePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareImagePageBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflated page root is returned even when a parent is
        // passed; addView below attaches it on request.
        View root = inflater.inflate(R.layout.activity_share_image_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareImagePageBinding bind(@NonNull View rootView) {
        // Set before each lookup so the message matches the view that failed.
        int id;
        missingId:
        {
            id = R.id.flAdContainer;
            FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            // activity_share_page uses this riImage id too; findViewById searches only this root's
            // tree, so each binding gets its own image.
            id = R.id.riImage;
            RoundImageView image = (RoundImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.shareLin;
            // The shareLin view must be a SharePlatformListLayout; another class with this id
            // fails with ClassCastException.
            SharePlatformListLayout shareList = (SharePlatformListLayout) rootView.findViewById(id);
            if (shareList == null) {
                break missingId;
            }

            id = R.id.shareTip;
            TextView shareTip = (TextView) rootView.findViewById(id);
            if (shareTip == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all four lookups succeed.
            return new ShareImagePageBinding((LinearLayout) rootView, adContainer, image, shareList,
                    shareTip);
        }
        // getResourceName turns the saved id back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
