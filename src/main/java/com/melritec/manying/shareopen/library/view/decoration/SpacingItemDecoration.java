package com.melritec.manying.shareopen.library.view.decoration;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.vellalio.base.view.SpaceItemDecoration;

/**
 * The base library's {@link SpaceItemDecoration} with separate horizontal and vertical gaps
 * given in pixels.
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

    private SpacingItemDecoration(int horizontal, int vertical, int color, boolean includeEdge) {
        super(horizontal, vertical, color, includeEdge);
    }

    /**
     * Builds a decoration; gaps are in pixels.
     */
    public static class Builder {
        private final Context context;
        private int horizontal;
        private int vertical;
        private int color = Color.TRANSPARENT;
        private boolean includeEdge;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpacing(int px) {
            horizontal = px;
            return this;
        }

        public Builder setVerticalSpacing(int px) {
            vertical = px;
            return this;
        }

        public Builder setColorResource(@ColorRes int resId) {
            color = ContextCompat.getColor(context, resId);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(horizontal, vertical, color, includeEdge);
        }
    }
}
