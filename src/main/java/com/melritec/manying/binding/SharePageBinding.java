/*
 * Binds the activity_share_page layout, with an action button, a scrollable tag flow, a rounded
 * image, a list of share targets and a reward count, to typed fields. inflate parses the layout
 * and calls bind. bind looks up six children in a fixed order and throws naming the first absent
 * id. After all six are found it casts the root and builds the holder.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.shareopen.library.view.roundimage.RoundImageView;
import com.vellalio.base.view.FlowLayout;

/**
 * View binding for {@code R.layout.activity_share_page}.
 */
public final class SharePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView action;

    /**
     * Found through flowTag, typed as the FlowLayout view.
     */
    @NonNull
    public final FlowLayout tagFlow;

    @NonNull
    public final RoundImageView image;

    @NonNull
    public final SharePlatformListLayout shareList;

    /**
     * Found through slTaglin; bind names its local tagLin, but the field is tagScroll.
     */
    @NonNull
    public final ScrollView tagScroll;

    @NonNull
    public final TextView rewardCount;

    private SharePageBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
                             @NonNull FlowLayout tagFlow, @NonNull RoundImageView image,
                             @NonNull SharePlatformListLayout shareList, @NonNull ScrollView tagScroll,
                             @NonNull TextView rewardCount) {
        this.rootView = rootView;
        this.action = action;
        this.tagFlow = tagFlow;
        this.image = image;
        this.shareList = shareList;
        this.tagScroll = tagScroll;
        this.rewardCount = rewardCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharePageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes produce no LayoutParams until it is
        // attached elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharePageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the returned view is the page root; the parent, if given, only sets its
        // LayoutParams before the optional addView.
        View root = inflater.inflate(R.layout.activity_share_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharePageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so a break leaves the failing one here.
        int id;
        missingId:
        {
            // The first lookup; btnAction fills the action field.
            id = R.id.btnAction;
            TextView action = (TextView) rootView.findViewById(id);
            if (action == null) {
                break missingId;
            }

            id = R.id.flowTag;
            FlowLayout tagFlow = (FlowLayout) rootView.findViewById(id);
            if (tagFlow == null) {
                break missingId;
            }

            id = R.id.riImage;
            RoundImageView image = (RoundImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.shareLin;
            SharePlatformListLayout shareList = (SharePlatformListLayout) rootView.findViewById(id);
            if (shareList == null) {
                break missingId;
            }

            // A view with this id that is not a ScrollView fails with ClassCastException, not with
            // the missing-id message.
            id = R.id.slTaglin;
            ScrollView tagLin = (ScrollView) rootView.findViewById(id);
            if (tagLin == null) {
                break missingId;
            }

            // The last lookup; tvRewardCount fills the rewardCount field.
            id = R.id.tvRewardCount;
            TextView tvRewardCount = (TextView) rootView.findViewById(id);
            if (tvRewardCount == null) {
                break missingId;
            }

            // The arguments follow the constructor order, and the root is cast to LinearLayout
            // only after all six lookups succeed.
            return new SharePageBinding((LinearLayout) rootView, action, tagFlow, image, shareList,
                    tagLin, tvRewardCount);
        }
        // Reached only when a lookup breaks out; the message ends with the missing view's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
