/*
 * Template for dialog content built from a DialogBuilder. createView keeps the context, inflates
 * the subclass's binding, stores the builder, calls bindData and returns the binding's root. The
 * two text helpers hide a view when its text is null or empty. The link variant also applies the
 * builder's content gravity, a transparent highlight and link movement.
 */
package com.melritec.manying.widget.dialog.content;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;

public abstract class BaseDialogContent<DB extends ViewBinding> implements DialogContent {
    protected DB binding;
    protected DialogBuilder builder;
    protected Context context;

    @Override
    public View createView(Activity activity, DialogBuilder builder) {
        context = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.binding = createBinding(inflater);
        // Both binding and builder must be set before bindData, because subclasses read both while
        // binding.
        this.builder = builder;
        bindData();
        return binding.getRoot();
    }

    protected abstract void bindData();

    protected abstract DB createBinding(@NonNull LayoutInflater inflater);

    protected void bindLinkText(TextView tv, CharSequence s) {
        // GONE is used rather than INVISIBLE, so an empty text takes up no space in the layout.
        if (s == null || StringUtils.isEmpty(s.toString())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setGravity(builder.getContentGravity());
            // A transparent highlight stops a tapped link from drawing a colored background.
            tv.setHighlightColor(AppContextProvider.getContext().getColor(android.R.color.transparent));
            tv.setText(s);
            // LinkMovementMethod is what lets ClickableSpans in the text receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    protected void bindText(TextView tv, CharSequence s) {
        if (s == null || StringUtils.isEmpty(s.toString())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
        }
    }

}
