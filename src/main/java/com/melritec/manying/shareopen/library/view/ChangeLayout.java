/*
 * Before/after image comparison view built from two PhotoViews and a reveal container inflated
 * from one layout. Zoom, drag and fling gestures on the before photo are replayed on the after
 * photo so both stay aligned. Styled attributes set background colours, flag texts, zoomability
 * and auto animation. Pressing the change button fades the container in, and releasing it fades
 * the container out. Images come from drawable ids or from URLs loaded through the
 * ActivityDelegate's Glide request manager. startAnim plays a three-step reveal sweep only when
 * auto animation is on.
 */
package com.melritec.manying.shareopen.library.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.manying.shareopen.library.R;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.Logger;
import com.github.chrisbanes.photoview.PhotoView;
import com.jem.easyreveal.RevealLayout;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;

public class ChangeLayout extends FrameLayout {
    private static final ImageView.ScaleType[] sScaleTypeArray = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE};

    private static final String TAG = "DiffLayout";
    private static final String ThumbRule = "?x-oss-process=image/resize,m_fill,h_180,w_180";

    private EasyRevealFrameLayout container;
    private PhotoView afterPhoto;
    private PhotoView beforePhoto;
    private TextView beforeFlag;
    private TextView afterFlag;
    private ImageView changeBtn;
    private String beforeUrl;
    private String afterUrl;
    private int beforeDrawableId;
    private int afterDrawableId;
    private ActivityDelegate mImageLoader;
    /**
     * Starts as the screen width in init and is replaced by the measured width on every onMeasure.
     */
    private int parentWidth;
    /**
     * Full reveal percentage; rate and the three sweep targets in startAnim are derived from it.
     */
    private float allPercent = 100.0f;
    /**
     * Percent per pixel, allPercent / parentWidth; for example 100 / 1080 ≈ 0.0926. A width of 0
     * gives Infinity, since this is float division.
     */
    private float rate;
    private boolean diffZoom;
    private boolean autoDiffAnimate;
    private AnimatableImageView loadingBefore;
    private AnimatableImageView loadingAfter;

    public ChangeLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChangeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChangeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Each step casts the animator's current value to float, which holds because startAnim builds
     * every animator with setFloatValues, then reveals the container to that percentage.
     */
    private void revealFirstStep(ValueAnimator animator) {
        float percent = (float) animator.getAnimatedValue();
        container.revealForPercentage(percent, false);
    }

    private void revealSecondStep(ValueAnimator animator) {
        float percent = (float) animator.getAnimatedValue();
        container.revealForPercentage(percent, false);
    }

    private void revealThirdStep(ValueAnimator animator) {
        float percent = (float) animator.getAnimatedValue();
        container.revealForPercentage(percent, false);
    }

    /**
     * Inflation must come first: every findViewById below looks up children of the inflated
     * layout, and the TypedArray is recycled only at the end.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_change_photo, this);
        // Glide finds the page's activity from the context itself, so any inflating context works.
        mImageLoader = new ActivityDelegate(getContext());
        container = findViewById(R.id.diff_container);
        beforePhoto = findViewById(R.id.view_before);
        afterPhoto = findViewById(R.id.view_after);
        beforeFlag = findViewById(R.id.diff_flag_before);
        afterFlag = findViewById(R.id.diff_flag_after);
        changeBtn = findViewById(R.id.change_btn);
        // With null attrs, as when built from code, each getter below returns its default.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DiffLayout);

        int beforeBgColor = array.getColor(R.styleable.DiffLayout_diff_before_bg_color, Color.WHITE);
        container.setBackgroundColor(beforeBgColor);

        int afterBgColor = array.getColor(R.styleable.DiffLayout_diff_after_bg_color, Color.WHITE);
        afterPhoto.setBackgroundColor(afterBgColor);

        String before = array.getString(R.styleable.DiffLayout_diff_before_flag_text);
        String after = array.getString(R.styleable.DiffLayout_diff_after_flag_text);

        beforeFlag.setText(before);
        afterFlag.setText(after);

        diffZoom = array.getBoolean(R.styleable.DiffLayout_diff_zoom, true);
        beforePhoto.setZoomable(diffZoom);
        // An Integer.MAX_VALUE maximum scale leaves pinch zoom effectively unbounded on both
        // photos.
        beforePhoto.setMaximumScale(Integer.MAX_VALUE);
        afterPhoto.setZoomable(diffZoom);
        afterPhoto.setMaximumScale(Integer.MAX_VALUE);

        array.getInt(R.styleable.DiffLayout_diff_image_scale_type, 3);

        // Mirror zoom, drag and fling of the before photo onto the after photo
        beforePhoto.setOnScaleChangeListener(new com.github.chrisbanes.photoview.OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY, float dx, float dy) {
                afterPhoto.getAttacher().scaleBy(scaleFactor, focusX, focusY, dx, dy);
            }

            @Override
            public void onScaleEnd() {

            }
        });


        beforePhoto.setOnViewDragListener(new com.github.chrisbanes.photoview.OnViewDragListener() {

            @Override
            public void onDrag(float dx, float dy) {
                afterPhoto.getAttacher().dragBy(dx, dy);
            }

            @Override
            public void onDragEnd() {

            }
        });

        beforePhoto.setOnSingleFlingListener(new com.github.chrisbanes.photoview.OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onFlingStep(float dx, float dy) {
                // Each fling step is replayed on the after photo and onFlingEnd stops it, so both
                // photos settle at the same offset.
                afterPhoto.getAttacher().flingBy(dx, dy);
                return false;
            }

            @Override
            public void onFlingEnd() {
                afterPhoto.getAttacher().endFling();
            }
        });

        container.setOnUpdateListener(new RevealLayout.OnUpdateListener() {
            @Override
            public void onUpdate(float percentage) {
                Logger.d(TAG, String.valueOf(percentage));
            }
        });

        // onChangeTouch returns true for every event, so the button keeps the gesture and receives
        // its UP or CANCEL.
        changeBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onChangeTouch(motionEvent);
            }
        });
        // The screen width serves until the first measure pass replaces it.
        parentWidth = ScreenUtils.getScreenWidth();
        rate = allPercent / parentWidth;

        autoDiffAnimate = array.getBoolean(R.styleable.DiffLayout_diff_autodiff_anim, false);
        // Reveals the container fully 50 ms later through its message queue, rather than during
        // construction.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.revealForPercentage(allPercent, false);
            }
        }, 50);

        // The container starts fully transparent; only showPreImage fades it in.
        container.setAlpha(0);
        array.recycle();
    }

    /**
     * Fades the container to opaque over 500 ms and hides the after flag; showTemplateImage fades
     * it back over the same time.
     */
    private void showPreImage() {
        container.animate().alpha(1).setDuration(500);
        afterFlag.setVisibility(INVISIBLE);
    }

    private void showTemplateImage() {
        container.animate().alpha(0).setDuration(500);
    }

    /**
     * Only sets the flag; it takes effect on the next startAnim call.
     */
    public void autoDiffAnimate(boolean autoAnimate) {
        this.autoDiffAnimate = autoAnimate;
    }

    /**
     * DOWN shows the container and UP or CANCEL hides it; moves change nothing, so the comparison
     * stays visible only while the button is held.
     */
    public boolean onChangeTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showPreImage();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showTemplateImage();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured width replaces the screen width. For example, a 720 px layout gives a rate of
        // 100 / 720 ≈ 0.139.
        parentWidth = getMeasuredWidth();
        Logger.d(TAG, "布局宽度:" + parentWidth);
        rate = allPercent / parentWidth;
        Logger.d(TAG, "diff比例:" + rate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Each new gesture resets TouchLock before the default handling runs.
        if (action == MotionEvent.ACTION_DOWN)
            TouchLock.reset();
        return super.onTouchEvent(event);
    }

    /**
     * Hides both flags and the button. setNormalMode brings back the before flag and the button
     * but not the after flag.
     */
    public void setCatpureMode() {
        afterFlag.setVisibility(GONE);
        beforeFlag.setVisibility(GONE);
        changeBtn.setVisibility(GONE);
    }

    public void setDiffText(String before, String after) {
        beforeFlag.setText(before);
        afterFlag.setText(after);
    }

    public void setDrawableIdSource(int beforeId, int afterId) {
        this.beforeDrawableId = beforeId;
        this.afterDrawableId = afterId;
        beforePhoto.setImageResource(beforeDrawableId);
        afterPhoto.setImageResource(afterDrawableId);
    }

    public void setNormalMode() {
        beforeFlag.setVisibility(VISIBLE);
        changeBtn.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        beforePhoto.setOnClickListener(l);
    }

    /**
     * Skipping both the disk and memory caches makes Glide fetch the after image again even when
     * the same URL is passed.
     */
    public void setOnlyAfter(String afterUrl) {
        this.afterUrl = afterUrl;
        mImageLoader.getRequestManager().load(this.afterUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(afterPhoto);
    }

    /**
     * Unlike setOnlyAfter, both loads use Glide's default caching.
     */
    public void setUrlSource(String beforeUrl, String afterUrl) {
        this.beforeUrl = beforeUrl;
        this.afterUrl = afterUrl;
        mImageLoader.getRequestManager().load(this.beforeUrl).into(beforePhoto);
        mImageLoader.getRequestManager().load(this.afterUrl).into(afterPhoto);
    }


    /**
     * Sweeps the reveal from 50 to 25 over 500 ms, then 25 to 75 over 800 ms, then 75 back to 50
     * over 500 ms. The three run back to back for 1800 ms in total and end half revealed.
     */
    public void startAnim() {
        if (!autoDiffAnimate)
            return;
        ValueAnimator firstAnim = new ValueAnimator();
        firstAnim.setFloatValues(allPercent / 2, allPercent / 4);
        firstAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        firstAnim.setDuration(500);
        firstAnim.addUpdateListener((ValueAnimator animator) -> revealFirstStep(animator));

        ValueAnimator secondAnim = new ValueAnimator();
        secondAnim.setFloatValues(allPercent / 4, 3 * allPercent / 4);
        secondAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        secondAnim.setDuration(800);
        secondAnim.addUpdateListener((ValueAnimator animator) -> revealSecondStep(animator));

        ValueAnimator thirdAnim = new ValueAnimator();
        thirdAnim.setFloatValues(3 * allPercent / 4, allPercent / 2);
        thirdAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        thirdAnim.setDuration(500);
        thirdAnim.addUpdateListener((ValueAnimator animator) -> revealThirdStep(animator));

        AnimatorSet animators = new AnimatorSet();
        animators.playSequentially(firstAnim, secondAnim, thirdAnim);
        animators.start();
    }
}
