/*
 * A playerbase BaseVideoView subclass that adds no behaviour of its own; the one- and two-argument
 * constructors chain to the three-argument one, passing a null AttributeSet and a zero default
 * style attribute.
 */
package com.melritec.manying.shareopen.library.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class CustomVideoView extends BaseVideoView {
    public CustomVideoView(Context context) {
        this(context, null);
    }

    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
