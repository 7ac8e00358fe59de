/*
 * Binds the layout_home_header_title layout, whose root row also serves as the container field,
 * together with one arrow icon. inflate parses the layout and calls bind. bind performs a single
 * id lookup and throws with the resource name if the arrow is absent.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * View binding for {@code R.layout.layout_home_header_title}.
 */
public final class HomeHeaderTitleBinding implements ViewBinding {
    /**
     * Same object as container; bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final LinearLayout container;

    private HomeHeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
                                   @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_home_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeHeaderTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The only id lookup here, so the error path can name nothing but arrowIcon.
            id = R.id.arrowIcon;
            ImageView arrowIcon = (ImageView) rootView.findViewById(id);
            if (arrowIcon == null) {
                break missingId;
            }

            // Taken from the root without a lookup; a root that is not a LinearLayout fails with
            // ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            return new HomeHeaderTitleBinding(container, arrowIcon, container);
        }
        // Runs only after the arrow lookup breaks out, when id still holds R.id.arrowIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
