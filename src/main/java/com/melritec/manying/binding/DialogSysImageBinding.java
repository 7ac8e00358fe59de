/*
 * Binds the views of the dialog_sys_image layout, a header card with an image and close icon above
 * a content area, to typed fields. inflate parses the layout and calls bind. bind looks up eight
 * children in a fixed order and throws on the first absent id. Only when all eight are found does
 * it cast the root and build the holder.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * View binding for {@code R.layout.dialog_sys_image}.
 */
public final class DialogSysImageBinding implements ViewBinding {
    /**
     * Set from the cast root in bind; it is not looked up by id, so the root needs no id of its
     * own.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the tvBtn1 id, the same id dialog_sys uses for its first button; lookups stay
     * inside this layout's tree, so the shared id does not clash.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final CardView header;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final RecyclerView contents;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView title;

    private DialogSysImageBinding(@NonNull LinearLayout rootView, @NonNull CardView header,
                                  @NonNull ImageView headerImage, @NonNull ImageView closeIcon,
                                  @NonNull LinearLayout contentContainer,
                                  @NonNull RecyclerView contents, @NonNull TextView button,
                                  @NonNull TextView content, @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.header = header;
        this.headerImage = headerImage;
        this.closeIcon = closeIcon;
        this.contentContainer = contentContainer;
        this.contents = contents;
        this.content = content;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSysImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent and without attaching, which leaves the root
        // without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSysImageBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the inflated root; the optional
        // addView below attaches it afterwards, so bind always receives the dialog view itself.
        View root = inflater.inflate(R.layout.dialog_sys_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSysImageBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the exception text matches the view that failed.
        int id;
        missingId:
        {
            // Lookups search the whole subtree, so the header card may sit at any depth below the
            // root.
            id = R.id.cvHeader;
            CardView header = (CardView) rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.ivHeader;
            ImageView headerImage = (ImageView) rootView.findViewById(id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.ivRightClose;
            ImageView closeIcon = (ImageView) rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ll_content_container;
            LinearLayout contentContainer = (LinearLayout) rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.rv_contents;
            RecyclerView contents = (RecyclerView) rootView.findViewById(id);
            if (contents == null) {
                break missingId;
            }

            id = R.id.tvBtn1;
            TextView button = (TextView) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups succeed, so a root that is not a
            // LinearLayout raises ClassCastException instead of the missing-id message.
            return new DialogSysImageBinding((LinearLayout) rootView, header, headerImage, closeIcon,
                    contentContainer, contents, button, content, title);
        }
        // getResourceName turns the int id saved in id back into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
