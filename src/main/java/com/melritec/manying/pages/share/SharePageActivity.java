/*
 * Shows a screen for sharing a video. It reads URLs, a share id and a reward count from intent
 * extras, shows the thumbnail, and builds a tag wall of configured hot words plus tags the user
 * types in. It also hands the URLs to a platform list for third-party sharing. The submit button
 * first checks for a bound mobile number, then sends the id and the selected tags through
 * ShareViewModel. The activity watches the loading flag and shareFinished, and closes itself when
 * the submission succeeds. Platform clicks register a result receiver only when none is active;
 * the receiver reports analytics and removes itself after one result.
 */
package com.melritec.manying.pages.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.SharePageBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.manager.share.ShareSourceBuilder;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.share.tag.TagAddViewHolder;
import com.melritec.manying.pages.share.tag.TagContent;
import com.melritec.manying.pages.share.tag.TagViewHolder;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.widget.dialog.BindTipDialog;
import com.melritec.manying.widget.dialog.InputDialog;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.thirdplatform.share.ShareResultReceiver;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/share/page")
public class SharePageActivity extends AppBaseActivity<ShareViewModel, SharePageBinding> {
    private String webUrl;
    private String downloadUrl;
    private String thumbUrl;
    /**
     * Defaults to 0 when the extra is missing; it is passed to the platform list and sent as
     * taskID in the submit request.
     */
    private long shareId;
    /**
     * Stays 0 unless the intent carries a reward count, because the field's own value is the
     * default given to getIntExtra.
     */
    private int rewardCount = 0;
    /**
     * Last platform picked in the list, read later by the result callbacks when they report
     * analytics.
     */
    private SharePlatform selectedPlatform;
    /**
     * Created on a platform click when none is active and cleared after one success or error, so
     * at most one receiver is registered at a time.
     */
    private ShareResultReceiver shareResultReceiver;

    /**
     * -1 means not measured yet; the first time rows pass the limit, the flow's height is stored
     * here and reused, so the scroll area keeps that height as more rows are added.
     */
    private int fixedListHeight = -1; // 标签行数大于5的时候，标签列表固定高度
    /**
     * Counts only tags entered through the input dialog; hot-word tags from the config are never
     * added to it.
     */
    private int tagCount = 0;
    /**
     * Always the last child of the tag flow, because new tags are inserted before it.
     */
    private TagAddViewHolder tagAddViewHolder;

    /**
     * Cap on user-added tags; once tagCount reaches it the add button is hidden.
     */
    private static final int MAX_TAG_COUNT = 5;
    /**
     * Cap on selected tags, enforced by checkTagLimit and when a newly entered tag is
     * pre-selected.
     */
    private static final int MAX_SELECTED_TAG_COUNT = 5;
    /**
     * Row count above which the tag scroll area gets a fixed height instead of wrapping its
     * content.
     */
    private static final int MAX_VISIBLE_ROW_COUNT = 5;

    /**
     * Refuses and shows a tip with the limit filled in when the selected count has already reached
     * the maximum; for example, 5 selected gives false and 4 gives true.
     */
    private boolean checkTagLimit() {
        if (getSelectedTags().size() >= MAX_SELECTED_TAG_COUNT) {
            showSuccess(String.format(AppContextProvider.getString(R.string.share_tag_max_tip), MAX_SELECTED_TAG_COUNT));
            return false;
        }

        return true;
    }

    /**
     * Every child of the tag flow whose view tag is a non-empty string is counted, so any tag set
     * on these children must be a String or null for the cast to work.
     */
    private List<String> getSelectedTags() {
        List<String> tags = new ArrayList<>();
        int count = binding.tagFlow.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = binding.tagFlow.getChildAt(i);
            if (child != null) {
                String tag = (String) child.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                }
            }
        }

        return tags;
    }

    @Override
    protected SharePageBinding inflateBinding(LayoutInflater inflater) {
        return SharePageBinding.inflate(inflater);
    }

    @Override
    protected Class<ShareViewModel> getViewModelClass() {
        return ShareViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share platform helper, so results from sharing flows
        // started on this screen reach it.
        SharePlatformListLayout.shareOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header is shown with a transparent background so the top overlay drawable shows
        // through.
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setRightMenuIconVisible(false);
        layoutBinding.header.setBackgroundResource(R.color.c_transparent);
        layoutBinding.header.setTitle(R.string.share_page_title);
        setOverlayBackground(R.drawable.bg_share_page_top);

        // Extras are read and the views built before the observers are attached.
        initShareData();

        // A loading message is shown while the flag is true and dismissed when it turns false.
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    showWarning(getString(R.string.loading_tip));
                } else {
                    dismissLoading();
                }
            }
        });

        // The view model posts true only when a submission returns code 0, and that closes this
        // screen.
        viewModel.shareFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                if (finished) {
                    finish();
                }
            }
        });

    }

    /**
     * Reads the share fields from the extras, then wires the thumbnail, the tag wall, the reward
     * label, the submit button and the platform list, in that order.
     */
    private void initShareData() {
        webUrl = getIntent().getStringExtra("share_video_web_url");
        downloadUrl = getIntent().getStringExtra("share_video_download_url");
        thumbUrl = getIntent().getStringExtra("share_video_thumburl");
        shareId = getIntent().getLongExtra("share_video_share_id", 0L);
        rewardCount = getIntent().getIntExtra("share_video_reward_count", rewardCount);

        getPresenterDelegate().loadImage(thumbUrl, 0, binding.image);
        setupTagViews(); // 标签墙设置

        // The reward label keeps its layout default unless the count is positive.
        if (rewardCount > 0) {
            binding.rewardCount.setVisibility(View.VISIBLE);
        }

        // The submit button goes through onShareClick, which is separate from the platform sharing
        // set up below.
        binding.action.setOnClickListener(this::onShareClick);

        // Packs the three URLs and a title string into the source that the platform list shares.
        ShareSourceBuilder shareSourceBuilder = new ShareSourceBuilder(false)
                .setWebUrl(webUrl)
                .setDownlaodUrl(downloadUrl)
                .setThumbUrl(thumbUrl)
                .setViewTitle(getString(R.string.share_title_to_platform));
        binding.shareList.setSharePlatform(this, shareSourceBuilder);
        // Each platform click records the platform; a result receiver is registered only if none
        // is active.
        binding.shareList.setOnShareClickListener(shareId, new SharePlatformListLayout.OnShareListener() {
            @Override
            public void onShare(SharePlatform platform, int entry) {
                selectedPlatform = platform;
                // For the system share sheet, share_yes is reported at click time, before any
                // result arrives.
                if (selectedPlatform.equals(SharePlatform.SHARE_SYSTEM)) {
                    EventReporter.reportShare("task_list", selectedPlatform, "share_yes");
                }
                // Both callbacks unregister the receiver and null the field, so the next click
                // registers a new one.
                if (shareResultReceiver == null) {
                    shareResultReceiver = SharePlatformListLayout.registerShareListener(SharePageActivity.this, new ShareResultReceiver.ResultListener() {
                        @Override
                        public void onError(int error) {
                            // An error reports share_no for the platform last picked.
                            EventReporter.reportShare("task_list", selectedPlatform, "share_no");
                            SharePlatformListLayout.unRegisterShareListener(SharePageActivity.this, shareResultReceiver);
                            shareResultReceiver = null;
                        }

                        @Override
                        public void onSuccess() {
                            showError(getString(R.string.share_success_tip));
                            // On success share_yes is reported, so the system sheet can produce a
                            // second share_yes after the one sent at click time.
                            EventReporter.reportShare("task_list", selectedPlatform, "share_yes");
                            SharePlatformListLayout.unRegisterShareListener(SharePageActivity.this, shareResultReceiver);
                            shareResultReceiver = null;
                        }
                    });
                }
            }
        }, true);
    }

    /**
     * Submits the selected tags for this share, but only once the account has a bound mobile
     * number.
     */
    private void onShareClick(View view) {
        // 用户手机未绑定时弹窗
        if (!AccountManager.getInstance().hasMobile()) {
            // Confirming opens the bind-mobile route; the submission is not resumed afterwards, so
            // the user has to tap again.
            BindTipDialog dialog = new BindTipDialog(this, new BindTipDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    RouterUtils.openNative(SharePageActivity.this, "/user/bindmobile");
                }
            });
            dialog.setContent(getString(R.string.bind_tip_content));
            dialog.setCancelText(getString(R.string.bind_tip_cancel));
            dialog.setConfirmText(getString(R.string.bind_tip_bind));
            dialog.setTitleText(getString(R.string.bind_tip));
            dialog.show();

            return;
        }

        // 提交分享
        ShareReq shareReq = new ShareReq(shareId);
        // taskID comes from the constructor; the tags are read from the flow at the moment of the
        // click.
        shareReq.tag = getSelectedTags();
        // getInstanceId is passed as the iid that the view model uses for both the API client and
        // its alerts.
        viewModel.submitShare(getInstanceId(), shareReq);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters any receiver still active if the screen closes before a share result has
        // arrived.
        SharePlatformListLayout.unRegisterShareListener(SharePageActivity.this, shareResultReceiver);
    }

    /**
     * For example, tagCount 5 hides the add button, and a close that brings it back to 4 shows it
     * again.
     */
    private void updateTagAddVisibility() {
        if (tagCount >= MAX_TAG_COUNT) {
            tagAddViewHolder.setVisibility(View.GONE); // 设置不可见
        } else {
            tagAddViewHolder.setVisibility(View.VISIBLE); // 设置可见
        }
    }

    /**
     * Runs after 200 ms so the flow can lay out the latest change before its rows and height are
     * read. Above five rows the scroll area is pinned to a fixed height; otherwise it wraps its
     * content.
     */
    private void updateTagListHeight() {
        postDelayedOnMainThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.tagScroll.getLayoutParams();

                if (binding.tagFlow.getRowsCount() > MAX_VISIBLE_ROW_COUNT) {
                    // 计算当前布局高度
                    if (fixedListHeight != -1) {
                        layoutParams.height = fixedListHeight;
                    } else {
                        // Measured once: the flow's height when it first passes the row limit
                        // becomes the fixed height of the scroll area.
                        fixedListHeight = binding.tagFlow.getHeight();
                        layoutParams.height = fixedListHeight;
                    }

                    // 滚动至底部
                    postDelayedOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A second 200 ms delay lets the new height take effect before
                            // scrolling to the bottom, so the newest tag is visible.
                            binding.tagScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200);
                } else {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }

                // Setting the params again is what applies the height change.
                binding.tagScroll.setLayoutParams(layoutParams);
            }
        }, 200);
    }

    /**
     * Adds one tag per configured hot word, then the add button last, then runs an initial height
     * check.
     */
    private void setupTagViews() {
        for (String tag : SwitchConfigManager.getInstance().getHotWords()) {
            // Hot-word tags use content type 0; tags from the dialog use type 1.
            TagContent tagContent = new TagContent(tag, 0);
            TagViewHolder tagViewHolder = new TagViewHolder(this);
            tagViewHolder.setContent(tagContent);
            tagViewHolder.setOnItemActionListener(new TagViewHolder.ItemActionListener() {
                @Override
                public boolean onCheck(boolean checked) {
                    // A true argument is always accepted; a false one is allowed only while fewer
                    // than the maximum are selected.
                    if (checked) {
                        return true;
                    } else {
                        return checkTagLimit();
                    }
                }

                @Override
                public void onClose() {
                    // Closing a hot-word tag only removes its view; tagCount is left alone, since
                    // it never counted these tags.
                    binding.tagFlow.removeView(tagViewHolder);
                }
            });

            binding.tagFlow.addView(tagViewHolder);
        }

        tagAddViewHolder = new TagAddViewHolder(this);
        binding.tagFlow.addView(tagAddViewHolder);

        tagAddViewHolder.setOnAddActionListener(new TagAddViewHolder.AddActionListener() {
            @Override
            public void onAdd() {
                InputDialog inputDialog = new InputDialog(SharePageActivity.this);
                // The dialog accepts a single line of at most 6 characters.
                inputDialog.setMaxLines(1);
                inputDialog.setMaxLength(6);
                inputDialog.setTitleText(getString(R.string.share_page_share_tag_add));
                inputDialog.setHint(getString(R.string.share_page_share_tag_add_dialog_hint));
                inputDialog.setClickListener(new InputDialog.TagInputListener() {
                    @Override
                    public void onInput(String tag) {
                        TagContent tagContent = new TagContent(tag, 1);
                        // A new tag starts selected only while fewer than five are selected; with
                        // 5 already selected it is added unselected.
                        if (getSelectedTags().size() < MAX_SELECTED_TAG_COUNT) {
                            tagContent.selected = true;
                        }

                        TagViewHolder tagViewHolder = new TagViewHolder(SharePageActivity.this);
                        tagViewHolder.setOnItemActionListener(new TagViewHolder.ItemActionListener() {
                            @Override
                            public boolean onCheck(boolean checked) {
                                if (checked) {
                                    return true;
                                } else {
                                    return checkTagLimit();
                                }
                            }

                            @Override
                            public void onClose() {
                                binding.tagFlow.removeView(tagViewHolder);
                                // Closing a user-added tag frees a slot: the count drops, the add
                                // button can reappear and the height is checked again.
                                tagCount--;
                                updateTagAddVisibility();
                                updateTagListHeight();
                            }
                        });

                        // The tag is then inserted at childCount - 1, just before the add button;
                        // for example, 3 hot words plus the button give 4 children, so the new tag
                        // goes to index 3.
                        tagViewHolder.setContent(tagContent);

                        // 插入到添加按钮之前
                        binding.tagFlow.addView(tagViewHolder, binding.tagFlow.getChildCount() - 1);
                        tagCount++;
                        updateTagAddVisibility();
                        updateTagListHeight();
                    }
                });

                inputDialog.show();
            }
        });

        // This first check sizes the scroll area for the hot-word tags alone.
        updateTagListHeight();
    }
}
