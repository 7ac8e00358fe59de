/*
 * An EditText whose focus helper copies the field's focus into another view's selected state and
 * can also report each change to a callback.
 */
package com.melritec.manying.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class StatusEditText extends EditText {
    public StatusEditText(Context context) {
        super(context);
    }

    public StatusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces any earlier focus listener on this field. On gaining focus, view is selected and
     * listener gets true; on losing focus, both get false. view is read on every change, so it
     * cannot be null.
     */
    public void setOnFocusChangeListener(final View view, final FocusStatusListener listener) {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                view.setSelected(hasFocus);
                if (listener != null) {
                    listener.onFocusChanged(hasFocus);
                }
            }
        });
    }

    /**
     * Gets the same flag that was just applied to the mirrored view's selected state.
     */
    public interface FocusStatusListener {
        void onFocusChanged(boolean hasFocus);
    }
}
