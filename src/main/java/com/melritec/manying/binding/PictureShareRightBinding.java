/*
 * Binds the layout_picture_share_right layout, a row root that also serves as the container field
 * and holds one balance text view. inflate parses the layout and calls bind, which makes one id
 * lookup and throws with the resource name if it fails.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * View binding for {@code R.layout.layout_picture_share_right}.
 */
public final class PictureShareRightBinding implements ViewBinding {
    /**
     * Same object as container; bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView balance;

    private PictureShareRightBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout container, @NonNull TextView balance) {
        this.rootView = rootView;
        this.container = container;
        this.balance = balance;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureShareRightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureShareRightBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_picture_share_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureShareRightBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a wrong root type fails with
            // ClassCastException before tvBalance is checked.
            LinearLayout container = (LinearLayout) rootView;

            // The only id lookup, so the error path can report only tvBalance.
            id = R.id.tvBalance;
            TextView balance = (TextView) rootView.findViewById(id);
            if (balance == null) {
                break missingId;
            }

            return new PictureShareRightBinding(container, container, balance);
        }
        // Reached only when tvBalance is absent; the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
