/*
 * Fills the operation dialog layout: card radii, header image, title group, content text, list,
 * two buttons and an optional row of five stars. The stars come from builder.getScore(). A score
 * above -1 shows the row with the first score stars selected. Tapping a star, when a score click
 * listener exists, selects the stars up to and including it and passes the star view to that
 * listener. The star's tag holds its 1-based score.
 */
package com.melritec.manying.widget.dialog.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.binding.DialogOperationBinding;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.utils.StringUtils;

public class RatingContent extends BaseDialogContent<DialogOperationBinding> {
    @Override
    protected void bindData() {
        bindRadius();
        bindIcon();
        bindMessage();
        bindTitle();
        bindList();
        bindPositiveButton();
        bindNegativeButton();
        bindRating();
    }

    private void bindRadius() {
        if (builder.getPosition() == DialogBuilder.DialogPosition.POSITION_BOTTOM) {
            // At the bottom, only the top corners are rounded to 12dp. In the center, all four
            // corners are rounded.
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
        bindText(binding.btn1, builder.getPositiveText());
        if (binding.btn1.getVisibility() == View.VISIBLE) {
            if (builder.getPositiveListener() != null) {
                // The handler is attached only when a positive listener exists at bind time. The
                // click reports id 1.
                binding.btn1.setOnClickListener(this::onPositiveClick);
            }
        }
    }

    private void bindNegativeButton() {
        bindText(binding.btn2, builder.getNegativeText());
        if (binding.btn2.getVisibility() == View.VISIBLE) {
            if (builder.getNegativeListener() != null) {
                // The handler is attached only when a negative listener exists at bind time. The
                // click reports id 2.
                binding.btn2.setOnClickListener(this::onNegativeClick);
            }
        }
    }

    private void bindTitle() {
        bindLinkText(binding.content, builder.getContent());
    }

    private void bindList() {
        // A non-empty list appears as vertical rows; a null or empty list hides the view.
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
        // Only a positive resource id is applied. Otherwise the header keeps whatever image the
        // layout defines.
        if (builder.getImageRes() > 0) {
            binding.headerImage.setImageResource(builder.getImageRes());
        }
    }

    private void bindRating() {
        int score = builder.getScore();
        // A score of -1 hides the row. A score of 0 shows five unselected stars, and a score of 3
        // selects the first three. Any score of 5 or more selects all five.
        if (score > -1) {
            binding.startContainer.setVisibility(View.VISIBLE);
            bindStars(score);
        } else {
            binding.startContainer.setVisibility(View.GONE);
        }
    }

    private void bindStars(int rating) {
        // Five stars are always appended to the container. Each is a size_16 square with size_6
        // margins on its left and right.
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            LinearLayout.LayoutParams top = new LinearLayout.LayoutParams(
                    context.getResources().getDimensionPixelOffset(R.dimen.size_16),
                    context.getResources().getDimensionPixelOffset(R.dimen.size_16));
            top.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.size_6), 0,
                    context.getResources().getDimensionPixelOffset(R.dimen.size_6), 0);
            binding.startContainer.addView(star, top);
            if (i < rating) {
                star.setBackgroundResource(R.drawable.icon_star_score_s);
            } else {
                star.setBackgroundResource(R.drawable.icon_star_score_n);
            }
            // the tag holds the 1-based score of this star
            star.setTag(i + 1);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked on each tap. Without one, a tap changes nothing, not
                    // even the highlight.
                    if (builder.getScoreClickListener() != null) {
                        // The tag is read back as the star's score. Tapping the third star gives
                        // 3, so highlightStars selects the children at index 0 to 2.
                        highlightStars((int)v.getTag());
                        builder.getScoreClickListener().onClick(v);
                    }
                }
            });
        }
    }


    private void bindMessage() {
        bindText(binding.title, builder.getTitle());
        // The title group follows the title text: an empty title hides the whole group, not only
        // the text view.
        if (StringUtils.isEmpty(builder.getTitle().toString())) {
            binding.titleGroup.setVisibility(View.GONE);
        } else {
            binding.titleGroup.setVisibility(View.VISIBLE);
        }
    }

    private void onPositiveClick(View v) {
        builder.getPositiveListener().onClick(builder.getDialog(), binding.btn1, 1);
    }

    private void onNegativeClick(View v) {
        builder.getNegativeListener().onClick(builder.getDialog(), binding.btn2, 2);
    }

    private void highlightStars(int i) {
        // Nothing is highlighted unless the container holds exactly the five stars that bindStars
        // adds.
        if (binding.startContainer.getChildCount() != 5) {
            return;
        }
        for (int j = 0; j < binding.startContainer.getChildCount(); j++) {
            View star = binding.startContainer.getChildAt(j);
            // Children before index i are shown as selected and the rest as unselected. For
            // example, i = 2 selects the stars at index 0 and 1.
            if (j < i) {
                star.setBackgroundResource(R.drawable.icon_star_score_s);
            } else {
                star.setBackgroundResource(R.drawable.icon_star_score_n);
            }
        }
    }

    @Override
    protected DialogOperationBinding createBinding(@NonNull LayoutInflater inflater) {
        return DialogOperationBinding.inflate(inflater);
    }
}
