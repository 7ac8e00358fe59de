/*
 * Fills the plain dialog layout from a DialogBuilder. It sets a card whose corner radii depend on
 * the position, a title that may be bold, linkable content text, an optional list of strings, and
 * positive and negative buttons. Buttons show only when they have text. They get click handlers
 * only when the builder has a matching listener at bind time. Clicks report ids 1 and 2 together
 * with builder.getDialog() and the clicked view.
 */
package com.melritec.manying.widget.dialog.content;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.binding.DialogSysBinding;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.utils.StringUtils;

public class PlainContent extends BaseDialogContent<DialogSysBinding> {
    @Override
    protected void bindData() {
        bindRadius();
        bindMessage();
        bindTitle();
        bindList();
        bindPositiveButton();
        bindNegativeButton();
    }

    private void bindRadius() {
        if (builder.getPosition() == DialogBuilder.DialogPosition.POSITION_BOTTOM) {
            // At the bottom, only the top corners are rounded to 12dp. In the center, all four
            // corners are rounded. Other positions leave the card's radius unchanged.
            binding.card.setRadius(ScreenUtils.dp2px(12.0F), ScreenUtils.dp2px(12.0F), 0, 0);
        } else if (builder.getPosition() == DialogBuilder.DialogPosition.POSITION_CENTER) {
            binding.card.setRadius(
                ScreenUtils.dp2px(12.0F),
                ScreenUtils.dp2px(12.0F),
                ScreenUtils.dp2px(12.0F),
                ScreenUtils.dp2px(12.0F));
        }
    }

    private void bindPositiveButton() {
        bindText(binding.button1, builder.getPositiveText());
        if (binding.button1.getVisibility() == View.VISIBLE) {
            if (builder.getPositiveListener() != null) {
                binding.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBuilder.ButtonClickListener listener = builder.getPositiveListener();
                        if (listener != null) {
                            listener.onClick(builder.getDialog(), binding.button1, 1);
                        }
                    }
                });
            }
        }
    }

    private void bindNegativeButton() {
        // This check gives the same result as bindText: a null or empty negative text hides the
        // button.
        if (builder.getNegativeText() != null && !StringUtils.isEmpty(builder.getNegativeText())) {
            binding.button2.setVisibility(View.VISIBLE);
            binding.button2.setText(builder.getNegativeText());
        } else {
            binding.button2.setVisibility(View.GONE);
        }
        // The click handler is attached only when the button is visible and a negative listener
        // exists.
        if (binding.button2.getVisibility() == View.VISIBLE) {
            if (builder.getNegativeListener() != null) {
                binding.button2.setOnClickListener(this::onNegativeClick);
            }
        }
    }

    private void bindTitle() {
        bindLinkText(binding.content, builder.getContent());
    }

    private void bindList() {
        if (builder.getContentList() != null && !builder.getContentList().isEmpty()) {
            // A non-empty list appears as vertical rows through TextListAdapter; a null or empty
            // list hides the view.
            binding.contents.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.contents.setLayoutManager(linearLayoutManager);
            TextListAdapter textListAdapter = new TextListAdapter(context);
            textListAdapter.setItems(builder.getContentList());
            binding.contents.setAdapter(textListAdapter);
        } else {
            binding.contents.setVisibility(View.GONE);
        }
    }

    private void bindMessage() {
        // Both branches set the style explicitly, so the builder's flag always replaces the
        // layout's own title style.
        if (builder.isTitleBold()) {
            binding.title.setTypeface(null, Typeface.BOLD);
        } else {
            binding.title.setTypeface(null, Typeface.NORMAL);
        }
        bindText(binding.title, builder.getTitle());
    }

    private void onNegativeClick(View v) {
        DialogBuilder.ButtonClickListener listener = builder.getNegativeListener();
        if (listener != null) {
            // The id 2 identifies the negative button.
            listener.onClick(builder.getDialog(), binding.button2, 2);
        }
    }

    @Override
    protected DialogSysBinding createBinding(@NonNull LayoutInflater inflater) {
        return DialogSysBinding.inflate(inflater);
    }
}
