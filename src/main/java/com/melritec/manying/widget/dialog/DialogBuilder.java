/*
 * Holds the settings of a system-style dialog for BuilderDialog to read. The setters store values;
 * build then resolves string resources and default paddings into the same fields and creates the
 * dialog with this builder, which reads everything back through the getters. Title and content are
 * each kept as either text or a resource, and the setters clear the other form, so the last call
 * wins. build stores the dialog, so button listeners and getDialog reach the same instance.
 */
package com.melritec.manying.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.melritec.manying.R;

import java.util.List;

/**
 * Collects the title, text and buttons of a system-style dialog and builds a {@link BuilderDialog}
 * from them. Buttons do not close the dialog by themselves: each listener gets the dialog and
 * dismisses it when it should close.
 */
public class DialogBuilder {

    /** Where the dialog sits on the screen. */
    public enum DialogPosition {
        POSITION_BOTTOM,
        POSITION_CENTER
    }

    /** Called with the dialog, the tapped view and the button code (1 positive, 2 negative, 0 close). */
    public interface ButtonClickListener {
        void onClick(Dialog dialog, View view, int which);
    }

    /**
     * Centred unless setPosition changes it.
     */
    private DialogPosition position = DialogPosition.POSITION_CENTER;
    private boolean cancelable = false;
    private DialogInterface.OnCancelListener onCancelListener;
    /**
     * -1 means unset; build replaces it with the size_40 dimension in pixels.
     */
    private int paddingLeft = -1;
    private int paddingRight = -1;
    private CharSequence title;
    /**
     * 0 means no resource; build reads a non-zero value into title.
     */
    private int titleRes;
    private CharSequence content;
    private int contentRes;
    private List<String> contentList;
    private int contentGravity = Gravity.CENTER;
    private boolean titleBold = true;
    private int imageRes;
    private String positiveText;
    private ButtonClickListener positiveListener;
    private String negativeText;
    private ButtonClickListener negativeListener;
    private ButtonClickListener closeListener;
    /**
     * -1 means no score.
     */
    private int score = -1;
    private View.OnClickListener scoreClickListener;
    /**
     * Null until build; each build replaces it with the new dialog.
     */
    private Dialog dialog;

    public DialogBuilder setTitle(@StringRes int title) {
        this.titleRes = title;
        // Dropping the text keeps getTitle from returning an old value before build replaces it
        // from the resource.
        this.title = null;
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        // Clearing the resource stops build from overwriting this text, e.g. setTitle(resource)
        // followed by setTitle("Hi") still shows "Hi".
        this.titleRes = 0;
        return this;
    }

    public DialogBuilder setContent(@StringRes int content) {
        this.contentRes = content;
        // Same rule as the title: the resource replaces any earlier text.
        this.content = null;
        return this;
    }

    public DialogBuilder setContent(CharSequence content) {
        this.content = content;
        this.contentRes = 0;
        return this;
    }

    /** Gravity of the content text, e.g. {@link Gravity#LEFT}; centred by default. */
    public DialogBuilder setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public DialogBuilder setPosition(DialogPosition position) {
        this.position = position;
        return this;
    }

    /** Whether BACK and a tap outside close the dialog; true by default. */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The right-hand button (code 1). */
    public DialogBuilder setPositiveButton(String text, ButtonClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** The left-hand button (code 2). */
    public DialogBuilder setNegativeButton(String text, ButtonClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Makes the plain dialog for the activity; string resources are read here. The dialog is not
     * shown yet.
     */
    public Dialog build(@NonNull Activity activity) {
        // Resolved from the activity at build time; the text stays in title, so getTitle returns
        // it afterwards.
        if (titleRes != 0) {
            title = activity.getString(titleRes);
        }
        if (contentRes != 0) {
            content = activity.getString(contentRes);
        }
        // Only an unset side is filled, and both sides fall back to the same dimension.
        if (paddingLeft < 0) {
            paddingLeft = activity.getResources().getDimensionPixelSize(R.dimen.size_40);
        }
        if (paddingRight < 0) {
            paddingRight = activity.getResources().getDimensionPixelSize(R.dimen.size_40);
        }
        // Always the plain style, reading its settings from this builder through the getters.
        dialog = new BuilderDialog(activity, this, ContentFactory.PLAIN);
        return dialog;
    }

    public DialogPosition getPosition() {
        return position;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogInterface.OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    /**
     * Pixels, and -1 until build fills it.
     */
    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * After build this also holds the text resolved from a content resource.
     */
    public CharSequence getContent() {
        return content;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getPositiveText() {
        return positiveText;
    }

    /**
     * May be null when no positive button was set.
     */
    public ButtonClickListener getPositiveListener() {
        return positiveListener;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public ButtonClickListener getNegativeListener() {
        return negativeListener;
    }

    public ButtonClickListener getCloseListener() {
        return closeListener;
    }

    /** Star score for the rating content; -1 hides the stars. */
    public int getScore() {
        return score;
    }

    public View.OnClickListener getScoreClickListener() {
        return scoreClickListener;
    }

    /** The dialog made by the last {@link #build}, handed to the button listeners. */
    public Dialog getDialog() {
        // Null before the first build.
        return dialog;
    }
}
