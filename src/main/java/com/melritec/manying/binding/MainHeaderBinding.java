/*
 * Binds the layout_main_header layout, a title bar with a back area, left icon, right menu icon or
 * text, title text and two optional title icons, to typed fields. inflate parses the layout and
 * calls bind. bind looks up fourteen children in a fixed order and throws at the first absent one.
 * After all fourteen are found it casts the root and passes it as both rootView and rootContainer.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * View binding for {@code R.layout.layout_main_header}.
 */
public final class MainHeaderBinding implements ViewBinding {
    /**
     * Same object as rootContainer; getRoot and that field always return one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout back;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightMenuIcon;

    @NonNull
    public final RelativeLayout rightMenuIconLayout;

    @NonNull
    public final TextView rightMenuText;

    @NonNull
    public final RelativeLayout rightMenuTextLayout;

    /**
     * Typed as plain View, so any widget carrying the header_status id satisfies the lookup.
     */
    @NonNull
    public final View status;

    @NonNull
    public final TextView title;

    /**
     * Also a plain View, found through header_title_base_line.
     */
    @NonNull
    public final View titleBaseLine;

    @NonNull
    public final ImageView titleIcon;

    /**
     * Comes from header_title_icon_lin; it wraps titleIcon.
     */
    @NonNull
    public final CardView titleIconLayout;

    /**
     * Comes from header_title_icon_lin_right; it wraps titleIconRight.
     */
    @NonNull
    public final CardView titleIconRightLayout;

    @NonNull
    public final ImageView titleIconRight;

    /**
     * Comes from header_title_lin.
     */
    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Not found by id; it is the root itself, cast to ConstraintLayout in bind.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    private MainHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout back,
                              @NonNull ImageView leftIcon, @NonNull ImageView rightMenuIcon,
                              @NonNull RelativeLayout rightMenuIconLayout,
                              @NonNull TextView rightMenuText,
                              @NonNull RelativeLayout rightMenuTextLayout, @NonNull View status,
                              @NonNull TextView title, @NonNull View titleBaseLine,
                              @NonNull ImageView titleIcon, @NonNull CardView titleIconLayout,
                              @NonNull CardView titleIconRightLayout, @NonNull ImageView titleIconRight,
                              @NonNull LinearLayout titleLayout, @NonNull ConstraintLayout rootContainer) {
        this.rootView = rootView;
        this.back = back;
        this.leftIcon = leftIcon;
        this.rightMenuIcon = rightMenuIcon;
        this.rightMenuIconLayout = rightMenuIconLayout;
        this.rightMenuText = rightMenuText;
        this.rightMenuTextLayout = rightMenuTextLayout;
        this.status = status;
        this.title = title;
        this.titleBaseLine = titleBaseLine;
        this.titleIcon = titleIcon;
        this.titleIconLayout = titleIconLayout;
        this.titleIconRightLayout = titleIconRightLayout;
        this.titleIconRight = titleIconRight;
        this.titleLayout = titleLayout;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root keeps no LayoutParams from its XML layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the call returns the header root rather than the parent; attaching happens
        // afterwards through addView.
        View root = inflater.inflate(R.layout.layout_main_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainHeaderBinding bind(@NonNull View rootView) {
        // Holds each id just before its lookup, so a break leaves the failing id here for the
        // message.
        int id;
        missingId:
        {
            // The lookups run in a fixed order; if header_back and header_title were both absent,
            // only header_back would be reported because the first break ends the block.
            id = R.id.header_back;
            RelativeLayout back = (RelativeLayout) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.header_left_icon;
            ImageView leftIcon = (ImageView) rootView.findViewById(id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.header_right_menu_icon;
            ImageView rightMenuIcon = (ImageView) rootView.findViewById(id);
            if (rightMenuIcon == null) {
                break missingId;
            }

            id = R.id.header_right_menu_icon_layout;
            RelativeLayout rightMenuIconLayout = (RelativeLayout) rootView.findViewById(id);
            if (rightMenuIconLayout == null) {
                break missingId;
            }

            id = R.id.header_right_menu_text;
            TextView rightMenuText = (TextView) rootView.findViewById(id);
            if (rightMenuText == null) {
                break missingId;
            }

            id = R.id.header_right_menu_text_layout;
            RelativeLayout rightMenuTextLayout = (RelativeLayout) rootView.findViewById(id);
            if (rightMenuTextLayout == null) {
                break missingId;
            }

            id = R.id.header_status;
            // No cast is needed because the field is a plain View.
            View status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.header_title_base_line;
            View titleBaseLine = rootView.findViewById(id);
            if (titleBaseLine == null) {
                break missingId;
            }

            id = R.id.header_title_icon;
            ImageView titleIcon = (ImageView) rootView.findViewById(id);
            if (titleIcon == null) {
                break missingId;
            }

            // A view with this id that is not a CardView fails with ClassCastException, not with
            // the missing-id message.
            id = R.id.header_title_icon_lin;
            CardView titleIconLayout = (CardView) rootView.findViewById(id);
            if (titleIconLayout == null) {
                break missingId;
            }

            id = R.id.header_title_icon_lin_right;
            CardView titleIconRightLayout = (CardView) rootView.findViewById(id);
            if (titleIconRightLayout == null) {
                break missingId;
            }

            id = R.id.header_title_icon_right;
            ImageView titleIconRight = (ImageView) rootView.findViewById(id);
            if (titleIconRight == null) {
                break missingId;
            }

            id = R.id.header_title_lin;
            LinearLayout titleLayout = (LinearLayout) rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root of another type fails
            // here after all fourteen lookups.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            // The root goes in first and last, filling rootView and rootContainer; the other
            // arguments follow the constructor order.
            return new MainHeaderBinding(rootContainer, back, leftIcon, rightMenuIcon,
                    rightMenuIconLayout, rightMenuText, rightMenuTextLayout, status, title,
                    titleBaseLine, titleIcon, titleIconLayout, titleIconRightLayout, titleIconRight,
                    titleLayout, rootContainer);
        }
        // Reached only through a break; getResourceName produces the package:type/entry form of
        // the id held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
