/*
 * Binds the views of the dialog_sys layout to typed fields so callers can reach them without
 * looking them up again. Either inflate method parses the layout and hands the root to bind. bind
 * finds each required child by id and stops at the first absent one with an exception naming it;
 * otherwise it builds the immutable holder. The root card serves both as getRoot and as the card
 * field.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.vellalio.base.view.RadiusCardView;

/**
 * View binding for {@code R.layout.dialog_sys}.
 */
public final class DialogSysBinding implements ViewBinding {
    /**
     * Same object as card, because bind passes the cast root for both, so changes made through
     * either reference affect one view.
     */
    @NonNull
    private final RadiusCardView rootView;

    @NonNull
    public final TextView button1;

    @NonNull
    public final RadiusCardView card;

    @NonNull
    public final RecyclerView contents;

    @NonNull
    public final TextView button2;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    @NonNull
    public final View buttonBackground;

    private DialogSysBinding(@NonNull RadiusCardView rootView, @NonNull RadiusCardView card,
                             @NonNull RecyclerView contents, @NonNull TextView button1,
                             @NonNull TextView button2, @NonNull TextView content,
                             @NonNull TextView title, @NonNull View buttonBackground) {
        this.rootView = rootView;
        this.button1 = button1;
        this.card = card;
        this.contents = contents;
        this.button2 = button2;
        this.content = content;
        this.title = title;
        this.buttonBackground = buttonBackground;
    }

    @Override
    @NonNull
    public RadiusCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSysBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes from the XML get no LayoutParams, so
        // sizes declared on the root are dropped until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSysBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated view instead of the parent;
        // parent only supplies LayoutParams, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_sys, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSysBinding bind(@NonNull View rootView) {
        // Records the id of the latest lookup, so after a break it names the exact view that was
        // absent.
        int id;
        missingId:
        {
            // The root must itself be a RadiusCardView; another type fails here with
            // ClassCastException, not with the missing-id message.
            RadiusCardView card = (RadiusCardView) rootView;

            id = R.id.rvContents;
            RecyclerView contents = (RecyclerView) rootView.findViewById(id);
            if (contents == null) {
                break missingId;
            }

            id = R.id.tvBtn1;
            TextView tvBtn1 = (TextView) rootView.findViewById(id);
            if (tvBtn1 == null) {
                break missingId;
            }

            id = R.id.tvBtn2;
            TextView tvBtn2 = (TextView) rootView.findViewById(id);
            if (tvBtn2 == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = (TextView) rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vBtnBg;
            View vBtnBg = rootView.findViewById(id);
            if (vBtnBg == null) {
                break missingId;
            }

            // Arguments follow the constructor order (root, card, contents, button1, button2,
            // content, title, background), not the field order, with the root passed twice.
            return new DialogSysBinding(card, card, contents, tvBtn1, tvBtn2,
                    tvContent, tvTitle, vBtnBg);
        }
        // Reached only through a break; getResourceName gives the full package:type/entry name, so
        // a missing second button reports a name ending in id/tvBtn2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
