/*
 * Task history screen showing a three-column grid inside a pull-to-refresh layout. Pull-down and
 * load-more both call TaskListViewModel.loadTasks with the same TaskListReq, whose paging fields
 * the ViewModel advances. The screen then reacts to LiveData for the list, the expiry banner, the
 * has-more flag and load state. Tapping a cell first passes its phase to showPhaseDialog, which
 * blocks some phases, and only then opens the detail page. Delete taps go through a confirmation
 * dialog before TaskListViewModel.deleteTask runs, and the result comes back through the same list
 * LiveData.
 */
package com.melritec.manying.pages.history;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.TaskListBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.mvvm.viewmodel.UiEvent;
import com.melritec.manying.pages.result.task.TaskDetailActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

@RouterUri(path = "/task/list")
public class TaskListActivity extends AppBaseActivity<TaskListViewModel, TaskListBinding> {

    /**
     * Created in initViews, which also registers the item click and delete callbacks on it.
     */
    private TaskListAdapter adapter;

    /**
     * One request object is reused for every page. loadTasks resets and advances its page and
     * pageToken, so this object holds the paging position between refresh and load-more.
     */
    private TaskListReq listReq;

    /**
     * Styles only the first occurrence of tagString inside content with the given color, and with
     * bold when blod is true; an empty tag returns the text unstyled. For content "Wait for VIP"
     * and tag "VIP", indexOf gives 9 and the span covers 9 to 12.
     */
    public static SpannableStringBuilder highlightText(String content, String tagString, @ColorRes int color, boolean blod) {

        SpannableStringBuilder span_tagWrong = new SpannableStringBuilder(content);
        if (StringUtils.isEmpty(tagString)) {
            return span_tagWrong;
        }
        // The UnderlineSpan serves only as a draw hook: updateDrawState recolours the text,
        // optionally bolds it, then turns the underline off. The colour is resolved from the
        // application context each time the span is drawn.
        UnderlineSpan underlineSpan_tagWrong = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(AppContextProvider.getContext().getColor(color));
                if (blod) {
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                }
                ds.setUnderlineText(false);
            }
        };
        int index_tagWrong = content.indexOf(tagString);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the tag take the same style.
        span_tagWrong.setSpan(underlineSpan_tagWrong, index_tagWrong, index_tagWrong + tagString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return span_tagWrong;
    }

    @Override
    protected TaskListBinding inflateBinding(LayoutInflater inflater) {
        return TaskListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onEmptyClick() {
        super.onEmptyClick();
        // Retry from the empty state: after the base handling, autoRefresh fires onRefresh, which
        // reloads page one.
        onMessageReceived("");
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        // Retry from the error state follows the same path as the empty-state retry above.
        onMessageReceived("");
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected Class<TaskListViewModel> getViewModelClass() {
        return TaskListViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initViews attaches the refresh listeners and observers, and
        // initRequest creates listReq, before autoRefresh fires onRefresh, which hands listReq to
        // loadTasks to write its paging fields.
        initViews();
        initRequest();
        binding.refreshLayout.autoRefresh();
    }

    private void initRequest() {
        // An existing request is kept, so calling this again does not lose the paging position.
        if (null == listReq) {
            listReq = new TaskListReq();
        }
    }

    private void initViews() {
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(R.string.history_entrance_title);
        layoutBinding.header.setHeaderBackground(R.color.white);
        binding.rvHomeList.setHasFixedSize(true);
        // With no item animator, replacing the list through setList redraws the cells without
        // change animations.
        binding.rvHomeList.setItemAnimator(null);
        // Three columns, matching the cell width the adapter takes as a third of the screen width.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 3);
        binding.rvHomeList.setLayoutManager(layoutManager);
        adapter = new TaskListAdapter(this);
        binding.rvHomeList.setAdapter(adapter);

        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        viewModel.getItemsData().observe(this, this::onListChanged);
        viewModel.getDialog().observe(this, this::onLoadStateChanged);
        // The ViewModel posts the save tip only with a refreshed first page. Empty or null text
        // hides the banner.
        viewModel.getSaveTipData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (StringUtils.isEmpty(s)) {
                    binding.tvExpire.setVisibility(View.GONE);
                } else {
                    binding.tvExpire.setVisibility(View.VISIBLE);
                    binding.tvExpire.setText(s);
                }
            }
        });
        // A has-more value ends both spinners. False makes the footer show that there is no more
        // data, which stops further load-more calls.
        viewModel.getHasMoreData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasMore) {
                binding.refreshLayout.finishLoadMore();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.setNoMoreData(!hasMore);
            }
        });
        adapter.setOnClickListItemListener(this::onItemClicked);
        adapter.setOnClickDeleteListener(this::onDeleteClicked);
        setEmptyBackground(R.color.c_white);
        setErrorBackground(R.color.c_white);
    }

    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passing true resets paging to the first page and replaces the list.
        viewModel.loadTasks(getInstanceId(), listReq, true);
    }

    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Passing false keeps the current page position and appends the next page.
        viewModel.loadTasks(getInstanceId(), listReq, false);
    }

    private void onListChanged(ArrayList<TaskItem> items) {
        adapter.setList(items);
    }

    /**
     * Any dialog state the ViewModel posts ends both spinners. This covers the failed and empty
     * refresh paths, where no has-more value is posted.
     */
    private void onLoadStateChanged(UiEvent state) {
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    private void onItemClicked(TaskItem item) {
        // showPhaseDialog returns false after showing its dialog for phases 0, 1 and 101, so only
        // other phases reach the detail page.
        if (!showPhaseDialog(item.phase, this)) return;
        TaskDetailActivity.start(getBaseActivity(), item.id);
    }

    private void onDeleteClicked(TaskItem item) {
        showDeleteConfirm(item);
    }

    private void showDeleteConfirm(TaskItem item) {
        // The delete action sits on the negative button and cancel on the positive one. Deleting
        // dismisses the dialog first, and the shortened list arrives later through itemsData.
        new DialogBuilder()
                .setTitle(R.string.fruit_task_delete_confirm_title)
                .setNegativeButton(this.getResources().getString(R.string.btn_delete), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View button, int position) {
                        dialog.dismiss();
                        viewModel.deleteTask(getInstanceId(), item.id);
                    }
                })
                .setPositiveButton(this.getResources().getString(R.string.btn_cancel), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View button, int position) {
                        dialog.dismiss();
                    }
                })
                .build(this)
                .show();
    }

    /**
     * Shows a dialog for waiting (0), processing (1) or failed (101) tasks.
     * Returns true when the task can be opened.
     */
    public static boolean showPhaseDialog(int phase, Activity activity) {
        if (0 == phase) {
            // Phase 0 shows a non-cancelable dialog whose title highlights its tag string in bold
            // color_text_1. The positive button opens the "/pay/vipsubpage" route and reports
            // "taskList" as the membership entry source.
            new DialogBuilder()
                    .setCancelable(false)
                    .setTitle(highlightText(activity.getString(R.string.task_wait_dialog_title), activity.getString(R.string.task_wait_dialog_title_tag), R.color.color_text_1, true))
                    .setNegativeButton(activity.getResources()
                            .getString(R.string.segment_select_confirm_dialog_unsubscribe), new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View button, int position) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(activity.getResources()
                            .getString(R.string.segment_select_confirm_dialog_subscribe), new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View button, int position) {
                            dialog.dismiss();
                            RouterUtils.openNative(activity, "/pay/vipsubpage");
                            EventReporter.reportMembershipEnterSource("taskList");
                        }
                    })
                    .build(activity)
                    .show();
            return false;
        } else if (1 == phase) {
            // Phase 1 shows a non-cancelable dialog with a single dismiss button.
            new DialogBuilder()
                    .setCancelable(false)
                    .setTitle(R.string.task_process_dialog_title)
                    .setNegativeButton(activity.getResources()
                            .getString(R.string.btn_know), new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View button, int position) {
                            dialog.dismiss();
                        }
                    }).build(activity)
                    .show();
            return false;
        } else if (101 == phase) {
            // Phase 101 does not call setCancelable, and its content highlights a tag string in
            // bold color_text_1.
            new DialogBuilder()
                    .setTitle(R.string.task_error_dialog_title)
                    .setContent(highlightText(activity.getString(R.string.task_error_dialog_content), activity.getString(R.string.task_error_dialog_content_tag), R.color.color_text_1, true))
                    .setNegativeButton(activity.getResources()
                            .getString(R.string.btn_know), new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View button, int position) {
                            dialog.dismiss();
                        }
                    })
                    .build(activity)
                    .show();
            return false;
        } else {
            // Any other phase shows nothing and lets the caller open the task.
            return true;
        }
    }
}
