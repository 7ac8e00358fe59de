/*
 * Hosts a content view, picked by a style constant, inside a platform dialog and places its window
 * according to the builder's position. The constructor keeps the activity, builder and style.
 * onCreate asks ContentFactory for the content, builds its view from the builder, and copies the
 * builder's cancelable flag and cancel listener. onStart makes the window full width and content
 * height, with a 0.4 dim and a transparent background. show then pads the decor view according to
 * the position.
 */
package com.melritec.manying.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.widget.dialog.content.DialogContent;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class BuilderDialog extends Dialog {
    private Activity activity;
    private DialogBuilder builder;
    private int style;
    private DialogBuilder.DialogPosition position;

    private DialogContent content;

    public BuilderDialog(Activity activity, DialogBuilder builder, @ContentFactory.Style int style) {
        super(activity);
        this.activity = activity;
        this.builder = builder;
        this.style = style;
        // The position is read once here, so changing it on the builder later does not move this
        // dialog.
        this.position = builder.getPosition();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is only created here, so it stays null until the dialog is first created
        // during show.
        content = ContentFactory.create(style);
        setContentView(content.createView(activity, builder));
        setCancelable(builder.isCancelable());
        setOnCancelListener(builder.getOnCancelListener());
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.4f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Any position other than bottom or center keeps the window's default gravity.
        if (position == DialogBuilder.DialogPosition.POSITION_BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
        } else if (position == DialogBuilder.DialogPosition.POSITION_CENTER) {
            window.setGravity(Gravity.CENTER);
        }
        // The changed fields of lp only take effect once they are written back through
        // setAttributes.
        window.setAttributes(lp);

        // A transparent window background means only what the content view draws itself is visible
        // behind its edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        super.show();
        // A bottom dialog gets size_0 padding on the left, right and bottom and none on top. The
        // return skips the center branch.
        if (position == DialogBuilder.DialogPosition.POSITION_BOTTOM) {
            getWindow().getDecorView().setPadding(
                AppContextProvider.getDimensionPixelSize(R.dimen.size_0),
                0,
                AppContextProvider.getDimensionPixelSize(R.dimen.size_0),
                AppContextProvider.getDimensionPixelSize(R.dimen.size_0));
            return;
        }
        // A center dialog takes its horizontal padding from the builder and has no vertical
        // padding. Other positions leave the decor padding as it is.
        if (position == DialogBuilder.DialogPosition.POSITION_CENTER) {
            getWindow().getDecorView().setPadding(builder.getPaddingLeft(), 0, builder.getPaddingRight(), 0);
        }
    }
}
