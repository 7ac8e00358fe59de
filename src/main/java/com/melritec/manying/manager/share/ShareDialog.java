/*
 * Shows a bottom-anchored share sheet. The constructor and the two setters only store their
 * arguments, and onCreate hands all of them to the slShareList view from DialogShareBinding before
 * it sets the content view. The setters therefore have to be called before the dialog is first
 * created, which normally happens on the first show(); later calls do not reach the list. onStart
 * styles the window again each time the dialog starts.
 */
package com.melritec.manying.manager.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melritec.manying.binding.DialogShareBinding;
import com.melritec.manying.manager.share.SharePlatformListLayout.OnShareListener;

import java.util.Arrays;
import java.util.List;

public class ShareDialog extends Dialog {

    private Activity activity;
    private DialogShareBinding binding;

    private ShareSourceBuilder sourceBuilder;

    private OnShareListener shareClickListener;

    private List<SharePlatform> platforms;

    private List<SharePlatform> selfSharePlatforms;

    private long shareId;

    public ShareDialog(@NonNull Activity activity, ShareSourceBuilder sourceBuilder, SharePlatform... platforms) {
        super(activity);
        this.activity = activity;
        this.sourceBuilder = sourceBuilder;
        // Arrays.asList wraps the varargs array in a fixed-size list, so a call with no platforms
        // gives an empty list.
        this.platforms = Arrays.asList(platforms);
    }

    public void setSelfSharePlatforms(SharePlatform... selfSharePlatforms) {
        this.selfSharePlatforms = Arrays.asList(selfSharePlatforms);
    }

    public void setShareClickListener(long shareId, OnShareListener shareClickListener) {
        this.shareClickListener = shareClickListener;
        this.shareId = shareId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogShareBinding.inflate(LayoutInflater.from(activity));
        binding.slShareList.setSharePlatform(activity, sourceBuilder, platforms);
        binding.slShareList.setShareSelf(selfSharePlatforms);
        binding.slShareList.setOnShareClickListener(shareId, shareClickListener, false);
        setContentView(binding.getRoot());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Anchors the sheet to the bottom edge at full width and content height, and dims what
        // lies behind to 40 percent. It also clears the window background so that only the
        // inflated layout draws.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.4f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
