/*
 * Contract for an object that builds a dialog's content view from an activity and a DialogBuilder.
 */
package com.melritec.manying.widget.dialog.content;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.melritec.manying.widget.dialog.DialogBuilder;

public interface DialogContent {
    View createView(@NonNull  Activity activity, DialogBuilder builder);
}
