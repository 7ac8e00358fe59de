/*
 * Fills the image-header dialog layout from a DialogBuilder: a close icon, an optional header
 * image, two text views, an optional list of strings and one action button.
 * BaseDialogContent.createView sets binding, builder and context before it calls bindData, so
 * every bind step here can use them. Click handlers read their listener from the builder again
 * when clicked and pass builder.getDialog(), the clicked view and an id: 0 for the close icon, 1
 * for the button.
 */
package com.melritec.manying.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.binding.DialogSysImageBinding;
import com.melritec.manying.widget.dialog.content.BaseDialogContent;
import com.melritec.manying.widget.dialog.content.TextListAdapter;

public class ImageButtonContent extends BaseDialogContent<DialogSysImageBinding> {
    @Override
    protected void bindData() {
        bindNegativeButton();
        bindIcon();
        bindMessage();
        bindTitle();
        bindList();
        bindPositiveButton();
    }

    private void bindPositiveButton() {
        // bindText hides the button when the text is null or empty, so the visibility check below
        // is how the code tests whether a text was given.
        bindText(binding.button, builder.getPositiveText());
        if (binding.button.getVisibility() == View.VISIBLE) {
            // When there is no positive listener at bind time, the button is still shown but gets
            // no click handler.
            if (builder.getPositiveListener() != null) {
                binding.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read again at click time, so the null check covers a
                        // builder whose listener was cleared after binding.
                        DialogBuilder.ButtonClickListener listener = builder.getPositiveListener();
                        if (listener != null) {
                            // 1 identifies the positive button
                            listener.onClick(builder.getDialog(), binding.button, 1);
                        }
                    }
                });
            }
        }
    }

    private void bindTitle() {
        // bindLinkText also applies the builder's content gravity and makes links in the text
        // tappable.
        bindLinkText(binding.content, builder.getContent());
    }

    private void bindList() {
        // A null or empty list hides the RecyclerView. Otherwise the strings are shown as vertical
        // rows through TextListAdapter.
        if (builder.getContentList() != null && !builder.getContentList().isEmpty()) {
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

    private void bindIcon() {
        // An image resource of 0 hides the whole header container rather than only the image.
        if (builder.getImageRes() == 0) {
            binding.header.setVisibility(View.GONE);
        } else {
            binding.header.setVisibility(View.VISIBLE);
            binding.headerImage.setImageResource(builder.getImageRes());
        }
    }
    private void bindNegativeButton() {
        // The close icon appears only when a close listener exists; no text decides its
        // visibility.
        if (builder.getCloseListener() != null) {
            binding.closeIcon.setVisibility(View.VISIBLE);
            binding.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBuilder.ButtonClickListener listener = builder.getCloseListener();
                    if (listener != null) {
                        // 0 identifies the close icon
                        listener.onClick(builder.getDialog(), binding.closeIcon, 0);
                    }
                }
            });
        } else {
            binding.closeIcon.setVisibility(View.GONE);
        }
    }

    private void bindMessage() {
        // A null or empty value hides this view.
        bindText(binding.title, builder.getTitle());
    }

    @Override
    protected DialogSysImageBinding createBinding(@NonNull LayoutInflater inflater) {
        return DialogSysImageBinding.inflate(inflater);
    }
}
