/*
 * Shows custom-layout toasts with an optional icon, built on the application context from
 * AppContextProvider. Callers pass a ToastIcon constant, which indexes iconResIds to pick the icon
 * or hides it when out of range. calcDuration turns text length into milliseconds that only choose
 * between LENGTH_SHORT and LENGTH_LONG. showWithIcon and its showSuccess and showTip shortcuts
 * skip empty text and log exceptions, while showCenteredWithIcon and showAboveWithIcon build the
 * toast directly with other vertical offsets.
 */
package com.melritec.manying.shareopen.library.toast;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melritec.manying.shareopen.library.R;
import com.melritec.manying.shareopen.library.inflater.ViewInflater;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public abstract class ToastUtil {



    /**
     * Marks int parameters that take ToastIcon values; it declares no retention and nothing checks
     * it, so any int is accepted.
     */
    @Target(ElementType.PARAMETER)
    public @interface IconType {
    }

    public interface ToastIcon {
        public static final int NONE = -1;
        public static final int SUCCESS = 0;
        public static final int TIP = 1;
        public static final int ERROR = 2;
    }

    /**
     * Order must match ToastIcon: index 0 is SUCCESS, 1 TIP, 2 ERROR; NONE (-1) falls outside and
     * hides the icon.
     */
    private static int[] iconResIds = new int[]{
            R.drawable.toast_duigou,
            R.drawable.toast_tishi,
            R.drawable.toast_chazi
    };

    private static int calcDuration(String text) {
        if (text == null) {
            // Null text counts as zero, which gives a short toast.
            return 0;
        }

        // About 0.099 seconds per character plus 0.5 seconds, capped at 5 seconds. Example: 10
        // characters give 0.9 × 1.1 + 0.5 = 1.49 s, so 1490 ms and a short toast; 16 characters
        // give about 2084 ms, the first length above the 2000 ms threshold for a long toast; from
        // 46 characters the cap holds it at 5000.
        double result = 0.09 * text.length();
        result = result * 1.1 + 0.5;
        //result最大不能超过5秒
        result = Math.min(result, 5);

        return (int) (result * 1000);
    }

    /**
     * 显示toast, 封装了图标，
     *
     * @param text
     * @param iconType 图标类型
     */
    public static void showWithIcon(String text, @IconType int iconType) {
        try {
            int duration = calcDuration(text);
            showWithIconDuration(text, iconType, duration);
        } catch (Exception e) {
            // Any failure while building or showing is logged with its message and not rethrown.
            Logger.d("Toast show", e.getMessage());
        }
    }

    private static void showWithIconDuration(String text, @IconType int iconType, int duration) {
        // Empty text shows nothing, so no blank toast appears.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        Toast toast = new Toast(AppContextProvider.get());
        View view = ViewInflater.getInstance().inflate(AppContextProvider.get(), R.layout.toast_layout, null);
        ImageView mImageIcon = (ImageView) view.findViewById(R.id.ivToastIcon);

        // Out-of-range types, including ToastIcon.NONE, hide the icon instead of indexing past the
        // array.
        if (iconType < 0 || iconType >= iconResIds.length) {
            mImageIcon.setVisibility(View.GONE);
        } else {
            mImageIcon.setVisibility(View.VISIBLE);
            mImageIcon.setBackgroundResource(iconResIds[iconType]);
        }

        // Centered with a 30dp vertical offset.
        toast.setGravity(Gravity.CENTER, 0, DensityUtils.dp2px(30.0F));
        toast.setView(view);
        // Only the two Toast constants are possible, so the computed milliseconds act as a
        // threshold rather than an exact display time.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        TextView tvToastText = (TextView) toast.getView().findViewById(R.id.tvToastText);
        tvToastText.setText(text);
        toast.show();
    }

    /**
     * Unlike showWithIcon this path neither skips empty text nor catches exceptions, and keeps the
     * toast exactly centered.
     */
    public static void showCenteredWithIcon(String text, @IconType int iconType) {
        Toast toast = new Toast(AppContextProvider.get());
        View view = ViewInflater.getInstance().inflate(AppContextProvider.get(), R.layout.toast_layout, null);
        ImageView mImageIcon = (ImageView) view.findViewById(R.id.ivToastIcon);
        if (iconType < 0 || iconType >= iconResIds.length) {
            mImageIcon.setVisibility(View.GONE);
        } else {
            mImageIcon.setVisibility(View.VISIBLE);
            mImageIcon.setBackgroundResource(iconResIds[iconType]);
        }

        TextView textView = (TextView) view.findViewById(R.id.tvToastText);
        toast.setGravity(Gravity.CENTER, 0, 0);
        textView.setText(text);
        toast.setView(view);
        toast.setDuration(calcDuration(text) > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        toast.show();
    }

    public static void showAboveWithIcon(@IconType int iconType, String text) {
        Toast toast = new Toast(AppContextProvider.get());
        View view = ViewInflater.getInstance().inflate(AppContextProvider.get(), R.layout.toast_layout, null);
        ImageView mImageIcon = (ImageView) view.findViewById(R.id.ivToastIcon);
        if (iconType < 0 || iconType >= iconResIds.length) {
            mImageIcon.setVisibility(View.GONE);
        } else {
            mImageIcon.setVisibility(View.VISIBLE);
            mImageIcon.setBackgroundResource(iconResIds[iconType]);
        }

        TextView tvToastText = (TextView) view.findViewById(R.id.tvToastText);
        // Same layout as the other builders, offset vertically by 56dp instead of 30dp.
        toast.setGravity(Gravity.CENTER, 0, DensityUtils.dp2px(56.0F));
        tvToastText.setText(text);
        toast.setView(view);
        toast.setDuration(calcDuration(text) > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        toast.show();
    }


    /**
     * 显示toast, 封装了图标为 对号 的icon
     *
     * @param text
     */
    public static void showSuccess(String text) {
        // Routed through showWithIcon, so empty text is skipped and failures are logged.
        showWithIcon(text, ToastIcon.SUCCESS);
    }

    /**
     * 显示toast, 封装了图标为 感叹号 的icon
     *
     * @param text
     */
    public static void showTip(String text) {
        showWithIcon(text, ToastIcon.TIP);
    }
}
