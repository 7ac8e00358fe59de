/*
 * Custom LinearLayout that inflates the add-tag layout into itself and turns a tap on that layout
 * into an AddActionListener.onAdd call. Every constructor ends in init, so the binding and click
 * handling exist whether the view is built in code or from XML.
 */
package com.melritec.manying.pages.share.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melritec.manying.binding.ShareTagAddBinding;

public class TagAddViewHolder extends LinearLayout {

    private static final String TAG = "TagAddViewHolder";

    /**
     * Callback for the host, invoked once per tap.
     */
    public interface AddActionListener {
        void onAdd();
    }

    private ShareTagAddBinding mBinding;
    private AddActionListener mOnAddActionListener;

    public TagAddViewHolder(Context context) {
        this(context, null);
    }

    public TagAddViewHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagAddViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TagAddViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Attaching to this view makes the inflated layout its child, so the click target set
        // below sits inside this holder.
        mBinding = ShareTagAddBinding.inflate(LayoutInflater.from(getContext()), this, true);

        mBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is ignored; the listener is read at tap time, so
                // setting it late still works.
                if (mOnAddActionListener != null) {
                    mOnAddActionListener.onAdd();
                }
            }
        });

        mBinding.getRoot().setTag(null);
    }

    public void setOnAddActionListener(AddActionListener onAddActionListener) {
        mOnAddActionListener = onAddActionListener;
    }

}
