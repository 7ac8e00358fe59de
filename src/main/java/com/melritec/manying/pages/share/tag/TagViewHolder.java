/*
 * Custom LinearLayout that shows one tag, with a close button and a tap-to-select toggle.
 * setContent fills the text, sets close visibility from the type and applies the initial selected
 * look. After that, taps go through ItemActionListener, which decides whether the toggle happens.
 * The holder keeps its own isSelected flag and, while selected, carries the tag's name as its view
 * tag.
 */
package com.melritec.manying.pages.share.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.ShareTagItemBinding;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;

public class TagViewHolder extends LinearLayout {

    private static final String TAG = "TagViewHolder";

    /**
     * onCheck receives the state before the tap and returns true to let it flip; onClose fires
     * from the close button only.
     */
    public interface ItemActionListener {
        void onClose();
        boolean onCheck(boolean isSelected);
    }

    private ShareTagItemBinding mBinding;
    private ItemActionListener mOnItemActionListener;
    private boolean isSelected = false;
    private TagContent mContent;

    public TagViewHolder(Context context) {
        this(context, null);
    }

    public TagViewHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TagViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        mBinding = ShareTagItemBinding.inflate(LayoutInflater.from(getContext()), this, true);

        mBinding.close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "closed " + mBinding.getRoot().getTag());
                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onClose();
                }
            }
        });

        mBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemActionListener != null) {
                    // Example: on an unselected holder, onCheck(false) returns true, so isSelected
                    // becomes true and the selected look is applied; returning false leaves both
                    // the look and the flag untouched.
                    if(mOnItemActionListener.onCheck(isSelected)){
                        isSelected = !isSelected;
                        setHolderImageDrawable();
                    }
                }
            }
        });
    }

    /**
     * Reads mContent.name when selected, so setContent must run before any accepted tap.
     */
    private void setHolderImageDrawable(){
        Logger.d(TAG, "checked " + isSelected);
        if (isSelected) {
            mBinding.getRoot().setBackgroundResource(R.drawable.bg_share_tag_selected);
            mBinding.name.setTextColor(AppContextProvider.getColor(R.color.color_text_1));
            // The tag is set on this holder, not on the inflated root, so callers can read the
            // chosen name straight from the holder.
            setTag(mContent.name);
        } else {
            mBinding.getRoot().setBackgroundResource(R.drawable.bg_share_tag_nomal);
            mBinding.name.setTextColor(AppContextProvider.getColor(R.color.color_text_2));
            setTag(null);
        }
    }

    public void setContent(TagContent tagContent) {
        mContent = tagContent;
        mBinding.name.setText(tagContent.name);

        // Types other than the two constants leave close visibility as it was.
        switch (tagContent.type) {
            case TagContent.TAG_TYPE_ONLINE:
                mBinding.close.setVisibility(GONE);
                break;
            case TagContent.TAG_TYPE_EDIT:
                mBinding.close.setVisibility(VISIBLE);
                break;
        }

        // The flag is copied from the content; later toggles change only this view's flag, not
        // TagContent.selected.
        isSelected = mContent.selected;
        setHolderImageDrawable();
    }

    public void setOnItemActionListener(ItemActionListener onItemActionListener) {
        mOnItemActionListener = onItemActionListener;
    }

}
