/*
 * Binds SharePlatform entries into icon-and-label items and reports taps to one listener. Each
 * bind sets the current text colour, installs a click handler and picks the icon and label through
 * a chain of equals checks against six known platforms. The view holder looks up its two views
 * once, so binding only fills them. The click handler reads the listener field at tap time, so a
 * listener set after binding still receives taps.
 */
package com.melritec.manying.manager.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SharePlatformListAdapter extends BaseQuickAdapter<SharePlatform, SharePlatformListAdapter.ShareItemViewHolder>{
    /**
     * Default label colour; setTextColor replaces it for items bound afterwards.
     */
    private int mTextColor = AppContextProvider.getColor(R.color.color_text_2);
    public SharePlatformListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull SharePlatformListAdapter.ShareItemViewHolder holder, SharePlatform sharePlatform) {
        // The colour is applied on every bind, so a colour set before setList reaches every item,
        // while items already on screen keep the old colour until they are bound again.
        holder.name.setTextColor(mTextColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShareClick(sharePlatform);
                }
            }
        });
        if (sharePlatform.equals(SharePlatform.SHARE_WEIXIN)) {
            holder.icon.setImageResource(R.drawable.share_icon_weixin);
            holder.name.setText(R.string.share_type_name_weixin);
        } else if (sharePlatform.equals(SharePlatform.SHARE_WEIXIN_CICLE)) {
            holder.icon.setImageResource(R.drawable.share_icon_weixin_circle);
            holder.name.setText(R.string.share_type_name_weixin_circle);
        } else if (sharePlatform.equals(SharePlatform.SHARE_DOUYIN)) {
            holder.icon.setImageResource(R.drawable.share_icon_douyin);
            holder.name.setText(R.string.share_type_name_douyin);
        } else if (sharePlatform.equals(SharePlatform.SHARE_SYSTEM)) {
            holder.icon.setImageResource(R.drawable.share_icon_system);
            holder.name.setText(R.string.share_type_name_system);
        } else if (sharePlatform.equals(SharePlatform.SELF_REPORT_SHARE)) {
            holder.icon.setImageResource(R.drawable.icon_jubao);
            holder.name.setText(R.string.share_report);
        } else if (sharePlatform.equals(SharePlatform.SELF_REPORT_AUTHOR)) {
            holder.icon.setImageResource(R.drawable.icon_pingbi);
            holder.name.setText(R.string.share_report_author);
        }
    }

    /**
     * Existing items are not refreshed, so call this before setList, as SharePlatformListLayout
     * does.
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public interface OnShareClickListener {
        void onShareClick(SharePlatform sharePlatform);
    }

    /**
     * While null, taps are ignored.
     */
    private OnShareClickListener mOnShareClickListener;

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.mOnShareClickListener = listener;
    }

    /**
     * The item layout given to the adapter must contain imShareIcon and imShareName for these
     * lookups.
     */
    public static class ShareItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;

        public ShareItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = findView(R.id.imShareIcon);
            name = findView(R.id.imShareName);
        }
    }
}
