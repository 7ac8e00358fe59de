/*
 * Spaces RecyclerView items by setting offsets around them and may fill those offsets with colour.
 * getItemOffsets chooses grid, horizontal or vertical rules from the layout manager and reserves
 * the gap before layout; onDraw then paints each child's gap from the decorated bounds the layout
 * manager reports. Instances come only from the Builder, which reads the gap and the colour from
 * resources; if no colour is set the gaps stay transparent and onDraw draws nothing.
 */
package com.vellalio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a linear or grid list, optionally also at the outer edges,
 * painted in a colour (nothing is painted for a transparent colour).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in pixels, used whole between items and split among the columns of a grid.
     */
    private final int space;
    private final boolean includeEdge;
    /**
     * Set up once in the constructor and reused for every rectangle onDraw paints.
     */
    private final Paint paint = new Paint();

    private SpaceItemDecoration(int space, int color, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position and keep a zero offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Counts the items the layout knows of; it is used only to find the last item for the
        // trailing edge gap.
        int count = state.getItemCount();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) lm).getSpanCount();
            // The column comes from position % spanCount, taking each item as one span wide.
            int column = position % spanCount;
            if (includeEdge) {
                // With edges, each column's left and right shares shift so every column gets the
                // same total and the outer sides get a full gap. Example: space 30 and 3 spans
                // give left/right 30/10, 20/20 and 10/30, so each inner gap is 10 + 20 = 30.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                // Only the first row gets a top gap and every row a bottom gap, so rows are one
                // gap apart with full gaps above and below.
                outRect.top = position < spanCount ? space : 0;
                outRect.bottom = space;
            } else {
                // Without edges the outer sides get 0 while inner gaps still total the space.
                // Example: space 30 and 3 spans give left/right 0/20, 10/10 and 20/0, so each
                // inner gap is 30.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                // Every row after the first takes the gap above itself; no bottom offset is set,
                // so the last row sits flush.
                outRect.top = position >= spanCount ? space : 0;
            }
        } else if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            // A horizontal list puts the gap to the left of every item but the first; with edges
            // the first item also gets a left gap and the last a right one.
            outRect.left = position == 0 ? (includeEdge ? space : 0) : space;
            outRect.right = includeEdge && position == count - 1 ? space : 0;
        } else {
            // Any other layout manager, including none at all, falls through to the vertical rule:
            // gaps above every item but the first, plus the outer top and bottom with edges.
            outRect.top = position == 0 ? (includeEdge ? space : 0) : space;
            outRect.bottom = includeEdge && position == count - 1 ? space : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour, the Builder's default, skips all painting.
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Without a layout manager there are no decorated bounds to read.
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Decorated bounds include the offsets set by getItemOffsets, so the four rectangles
            // below fill the gap around each child: above, below, then left and right between
            // those two.
            int left = lm.getDecoratedLeft(child);
            int top = lm.getDecoratedTop(child);
            int right = lm.getDecoratedRight(child);
            int bottom = lm.getDecoratedBottom(child);
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    /**
     * Builds a decoration with the same gap in both directions.
     */
    public static class Builder {
        private final Context context;
        /**
         * Stays 0 unless setSpaceRes is called, which gives no gaps at all.
         */
        private int space;
        private int color = Color.TRANSPARENT;
        private boolean includeEdge;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The gap, from a dimension resource.
         */
        public Builder setSpaceRes(@DimenRes int resId) {
            // getDimensionPixelSize rounds to whole pixels, and a size that is not zero becomes at
            // least 1 pixel.
            space = context.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /**
         * The colour painted in the gaps, from a colour resource.
         */
        public Builder setColorRes(@ColorRes int resId) {
            // The colour is resolved now, against this builder's context, and then fixed for the
            // built decoration.
            color = ContextCompat.getColor(context, resId);
            return this;
        }

        /**
         * Whether the outer edges get a gap too.
         */
        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        /**
         * Each build makes a new decoration from the current builder values, so one builder can
         * make several.
         */
        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(space, color, includeEdge);
        }
    }
}
