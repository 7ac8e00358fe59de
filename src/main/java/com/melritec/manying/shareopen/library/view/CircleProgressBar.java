/*
 * RelativeLayout that draws a progress ring over its children. A full circle is drawn in the
 * normal colour, and an arc starting at the top is drawn in the progress colour, its sweep
 * proportional to progress out of 100. Attributes set both colours and the stroke width, and
 * padding equal to the stroke width keeps children inside the ring. onMeasure computes the centre
 * and radius that both drawing methods read, so nothing meaningful is drawn before the first
 * measure. setProgress stores the value and invalidates to trigger a redraw.
 */
package com.melritec.manying.shareopen.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.melritec.manying.shareopen.library.R;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class CircleProgressBar extends RelativeLayout {
    
    /**
     * Progress is read as a fraction of this. Values of 100 or more draw a full ring, and 0 or
     * below draw no arc.
     */
    private static final int MAX_PROGRESS = 100;
    
    @ColorInt
    private int mNormalColor;
    @ColorInt
    private int mProgressColor;
    private float mStrokeWidth;
    private float mCircleX;
    private float mCircleY;
    /**
     * Stays 0 until onMeasure runs.
     */
    private float mRadius = 0;
    
    private Paint mNormalPaint;
    private Paint mProgressPaint;
    
    /**
     * Not clamped; drawProgressPath handles out-of-range values.
     */
    private int mProgress = 0;
    
    public CircleProgressBar(Context context) {
        this(context, null);
    }
    
    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        parseAttrs(context, attrs);
        initData();
        initView();
    }
    
    private void initData() {
        // normal
        mNormalPaint = new Paint();
        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setColor(mNormalColor);
        mNormalPaint.setStyle(Paint.Style.STROKE);
        mNormalPaint.setStrokeWidth(mStrokeWidth);
        // progress
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
    }
    
    private void initView() {
        // 设置padding
        setPadding((int) mStrokeWidth, (int) mStrokeWidth, (int) mStrokeWidth,
                   (int) mStrokeWidth);
    }
    
    /**
     * The normal colour defaults to 0, which is fully transparent, so the background ring is
     * invisible unless an attribute sets it.
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
            mNormalColor = typedArray.getColor(R.styleable.CircleProgressBar_c_normalColor, 0);
            mProgressColor = typedArray.getColor(R.styleable.CircleProgressBar_c_progressColor,
                                                 AppContextProvider.getColor(R.color.c_white_34));
            mStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_c_strokeWidth,
                                                   dp2Px(3));
            typedArray.recycle();
        } else {
            mNormalColor = 0;
            mProgressColor = AppContextProvider.getColor(R.color.c_white_34);
            // Unlike the attribute branch, this one truncates to whole pixels; for example, 3 dp
            // at density 2.625 gives 7.875, stored as 7.
            mStrokeWidth = (int) dp2Px(3);
        }
    }
    
    /**
     * Multiplies by display density; for example, 3 dp at density 3 gives 9 px.
     */
    private float dp2Px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }
    
    /**
     * Drawing after super.dispatchDraw puts both rings over the children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawNormalPath(canvas);
        drawProgressPath(canvas);
    }
    
    /**
     * 绘制默认背景
     *
     * @param canvas
     */
    private void drawNormalPath(Canvas canvas) {
        Path path = new Path();
        addCirclePath(path, 360f);
        canvas.drawPath(path, mNormalPaint);
    }
    
    /**
     * 绘制进度
     *
     * @param canvas
     */
    private void drawProgressPath(Canvas canvas) {
        Path progressPath = new Path();
        // For example, progress 25 gives 25 / 100 × 360 = 90°, a quarter arc clockwise from the
        // top.
        float progressAngle = mProgress * 1.0f / MAX_PROGRESS * 360f;
        if (progressAngle > 0) {
            addCirclePath(progressPath, progressAngle);
            canvas.drawPath(progressPath, mProgressPaint);
        }
    }
    
    private void addCirclePath(Path path, float progressAngle) {
        // At 360° or more a whole circle is added instead of an arc. Otherwise arcTo starts at
        // 270° (the top), and forceMoveTo true begins a new contour, so the moveTo to the centre
        // draws no spoke.
        if (progressAngle >= 360f) {
            path.addCircle(mCircleX, mCircleY, mRadius, Path.Direction.CCW);
        } else {
            path.moveTo(mCircleX, mCircleY);
            path.arcTo(new RectF(mCircleX - mRadius, mCircleY - mRadius, mCircleX + mRadius, mCircleY + mRadius),
                       270f, progressAngle, true);
        }
    }
    
    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children, then its size is replaced by this view's own
        // width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // define width and height
        int mineWidth = measureWidth(widthMeasureSpec);
        int mineHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(mineWidth, mineHeight);
        
        // circle position and radius
        mCircleX = mineWidth / 2f;
        mCircleY = mineHeight / 2f;
        // The stroke straddles the path, so subtracting half of it keeps the ring inside the
        // width. For example, width 100 and stroke 6 give centre x 50 and radius 47. The radius
        // comes from width alone, so a taller view still gets a circle based on width.
        mRadius = mCircleX - mStrokeWidth / 2;
    }
    
    /**
     * EXACTLY uses the spec size. Otherwise the result is padding plus the suggested minimum,
     * capped at the spec size under AT_MOST. With no minimum, wrap_content gives twice the stroke
     * width, for example 18 px for a 9 px stroke.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = padding + getSuggestedMinimumWidth();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        
        return result;
    }
    
    /**
     * Same rules as measureWidth, using top and bottom padding.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = padding + getSuggestedMinimumHeight();
            
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        
        return result;
    }
    
    
    /**
     * The value is stored without clamping, and invalidate leads to dispatchDraw redrawing the
     * ring.
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }
}
