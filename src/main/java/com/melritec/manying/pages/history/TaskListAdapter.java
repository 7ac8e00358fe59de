/*
 * Binds TaskItem entries into the cells of the history grid. The constructor fixes each cell's
 * width to a third of the screen minus a margin and takes the image request manager from the
 * hosting activity's delegate. convert then loads the cover, sets the status strip, red dot and
 * delete button from the item's phase and read flag, and wires the clicks. Clicks pass the item to
 * the listeners the activity registers, and a cell click also marks the item read in place.
 */
package com.melritec.manying.pages.history;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskListAdapter extends BaseQuickAdapter<TaskItem, TaskListAdapter.ShareViewHolder> {

    /**
     * Pixel width of each cell. With a 1080 px screen and 14 dp worth 42 px, (1080 - 42) / 3 =
     * 346, and integer division drops any remainder.
     */
    private int itemWidth;
    /**
     * Supplies the image RequestManager taken from the hosting activity's delegate.
     */
    private ActivityDelegate imageRequestManager;

    public TaskListAdapter(BaseActivity activity) {
        super(R.layout.item_task_list);
        this.imageRequestManager = activity.getPresenterDelegate();
        this.itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(14.0F)) / 3;
    }

    private OnClickListItemListener listItemListener;

    public void setOnClickListItemListener(OnClickListItemListener listener) {
        this.listItemListener = listener;
    }

    private void onItemClick(TaskItem item, ShareViewHolder holder, View v) {
        // Marking the item itself keeps the dot hidden when the cell is bound again, and hiding
        // the dot here updates the current cell without a rebind. The listener is non-null because
        // convert attaches this handler only when one is set.
        item.read = 1;
        holder.redPoint.setVisibility(View.INVISIBLE);
        this.listItemListener.onClick(item);
    }

    private OnClickDeleteListener deleteListener;

    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        this.deleteListener = listener;
    }

    private void onDeleteClick(TaskItem item, View v) {
        this.deleteListener.onClick(item);
    }

    @Override
    protected void convert(@NonNull ShareViewHolder holder, TaskItem item) {
        // Sizing runs before the null check, so even a null item gets its cell dimensions.
        ViewUtils.setSizeByRatio(holder.cardContainer, itemWidth, 1.0f);
        if (null == item) return;
        // Glide fills the image view, and the error drawable replaces any cover that fails to
        // load.
        imageRequestManager.getRequestManager().load(item.coverUrl)
                .error(R.drawable.icon_shouye_error)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still places the drawable itself. They
                    // only switch the scale type: the error icon is centred without cropping, and
                    // real covers are cropped to fill the cell.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                })
                .into(holder.image);

        // Each branch sets the text, background, dot and delete button, because holders are
        // recycled and would otherwise keep the previous item's state. Only phase 101 and finished
        // tasks show the delete button, and only finished tasks with read other than 1 show the
        // red dot.
        if (0 == item.phase) {
            holder.statusText.setText(AppContextProvider.getString(R.string.task_wait_tip));
            holder.bottomBg.setBackgroundResource(R.color.c_FFAA29_90);
            holder.redPoint.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else if (1 == item.phase) {
            holder.statusText.setText(AppContextProvider.getString(R.string.task_process_tip));
            holder.bottomBg.setBackgroundResource(R.color.c_FFAA29_90);
            holder.redPoint.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else if (101 == item.phase) {
            holder.statusText.setText(AppContextProvider.getString(R.string.task_error_tip));
            holder.bottomBg.setBackgroundResource(R.color.color_main_3);
            holder.redPoint.setVisibility(View.INVISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // Finished tasks show their expiry time in the status strip.
            holder.statusText.setText(item.expireTime);
            holder.bottomBg.setBackgroundResource(R.color.c_black_40);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.redPoint.setVisibility(1 != item.read ? View.VISIBLE : View.INVISIBLE);
        }
        // An empty or null template name hides the remark line entirely with GONE.
        if (StringUtils.isNotEmpty(item.templateName)) {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText(item.templateName);
        } else {
            holder.remarkText.setVisibility(View.GONE);
        }
        // The listeners are checked at bind time, so one registered later only reaches cells bound
        // afterwards. Each lambda captures the current item, so a recycled holder's click follows
        // its new item.
        if (this.listItemListener != null) {
            holder.cardContainer.setOnClickListener((view) -> onItemClick(item, holder, view));
        }
        if (this.deleteListener != null) {
            holder.deleteButton.setOnClickListener((view) -> onDeleteClick(item, view));
        }
    }

    /**
     * Looks up the cell's views once per holder so convert can reuse them on every bind.
     */
    public static class ShareViewHolder extends BaseViewHolder {
        private View cardContainer;
        private ImageView image;
        private ImageView deleteButton;
        private View bottomBg;
        private TextView statusText;
        private TextView remarkText;
        private View redPoint;

        public ShareViewHolder(@NonNull View view) {
            super(view);
            cardContainer = view.findViewById(R.id.cvContainer);
            image = view.findViewById(R.id.ivImage);
            deleteButton = view.findViewById(R.id.ivDelete);
            bottomBg = view.findViewById(R.id.vBottomBg);
            statusText = view.findViewById(R.id.tvStatus);
            remarkText = view.findViewById(R.id.tvRemark);
            redPoint = view.findViewById(R.id.redPoint);
        }
    }

    public interface OnClickListItemListener {
        public void onClick(TaskItem item);
    }

    public interface OnClickDeleteListener {
        public void onClick(TaskItem item);
    }
}
