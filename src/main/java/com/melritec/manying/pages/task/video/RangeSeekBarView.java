/*
 * Draws a range selector and turns touches into time values. The selected range lives as two
 * millisecond values. valueToX and xToValue map between time and pixels across the width left
 * between the two thumb margins. A touch down picks the nearer thumb, moves move it, and every
 * move passes through the setters, which clamp it to the bar and to the minimum length. The start
 * and end labels are separate values set by the caller; they are drawn under the thumbs but never
 * derived from them.
 */
package com.melritec.manying.pages.task.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A bar over the frame strip with two thumbs that pick a time range (milliseconds) of a video
 * between the absolute start and end given at construction. The range never gets shorter than the
 * minimum shoot time; the listener hears the range on press, while dragging (if asked) and on
 * release, with the MotionEvent action.
 */
public class RangeSeekBarView extends View {

    /** Which thumb a change comes from. */
    public enum Thumb {
        MIN, MAX
    }

    /** Hears the selected range. */
    public interface OnRangeSeekBarChangeListener {
        /**
         * The range is minValue..maxValue ms; action is the MotionEvent action; isMin tells
         * whether the left thumb is the pressed one.
         */
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    /**
     * Fixed at construction; every conversion between time and pixels is relative to this span.
     */
    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    /**
     * Starts at 0, which lets the thumbs meet, until setMinShootTime is called.
     */
    private long minShootTime;
    /**
     * These only feed the labels, so the caller must update them as the range moves.
     */
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    /**
     * Null whenever no drag is in progress; move and up events without a thumb are ignored.
     */
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    private final float thumbWidth;
    private final float barHeight;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        // Raising a smaller max to the min gives an empty span, and onTouchEvent then ignores all
        // touches.
        this.absoluteMax = Math.max(absoluteMax, absoluteMin);
        this.selectedMin = this.absoluteMin;
        this.selectedMax = this.absoluteMax;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels with the screen density.
        thumbWidth = 12 * density;
        barHeight = 59 * density;
        thumbPaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        setFocusable(true);
    }

    /** Moves the left thumb, kept inside the bar and at least the minimum time before the right. */
    public void setSelectedMinValue(long value) {
        // For example, with absoluteMin 0, selectedMax 10000 and a minimum of 3000, the upper
        // bound is 7000, so 8000 becomes 7000. The Math.max keeps the bound from falling below
        // absoluteMin.
        selectedMin = clamp(value, absoluteMin, Math.max(absoluteMin, selectedMax - minShootTime));
        invalidate();
    }

    /** Moves the right thumb, kept inside the bar and at least the minimum time after the left. */
    public void setSelectedMaxValue(long value) {
        // For example, with selectedMin 2000 and a minimum of 3000, the lower bound is 5000, so
        // 4000 becomes 5000. The Math.min keeps the bound from passing absoluteMax.
        selectedMax = clamp(value, Math.min(absoluteMax, selectedMin + minShootTime), absoluteMax);
        invalidate();
    }

    /** The times shown under the left and right ends of the range. */
    public void setStartEndTime(long start, long end) {
        startTime = start;
        endTime = end;
        invalidate();
    }

    /** The shortest range, in ms, the thumbs can be dragged to. */
    public void setMinShootTime(long minShootTime) {
        // The value is capped to 0..span so the setters' bounds stay valid. A range already
        // shorter than the new minimum is not widened until a thumb moves.
        this.minShootTime = Math.max(0, Math.min(minShootTime, absoluteMax - absoluteMin));
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is the bar plus two text sizes, which leaves room for the labels under it.
        int height = (int) (barHeight + textPaint.getTextSize() * 2);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumbs are drawn outside these edges: the left one just before left, and the right
        // one just after right.
        float left = valueToX(selectedMin);
        float right = valueToX(selectedMax);
        // Outside the range is dimmed; the range is framed by the thumbs and two lines.
        canvas.drawRect(thumbWidth, 0, left, barHeight, shadePaint);
        canvas.drawRect(right, 0, getWidth() - thumbWidth, barHeight, shadePaint);
        canvas.drawRect(left - thumbWidth, 0, left, barHeight, thumbPaint);
        canvas.drawRect(right, 0, right + thumbWidth, barHeight, thumbPaint);
        float line = thumbWidth / 4;
        canvas.drawRect(left, 0, right, line, thumbPaint);
        canvas.drawRect(left, barHeight - line, right, barHeight, thumbPaint);
        // The baseline sits one and a half text sizes below the bar, within the height that
        // onMeasure allows for.
        float textY = barHeight + textPaint.getTextSize() * 1.5f;
        canvas.drawText(formatTime(startTime), left - thumbWidth, textY, textPaint);
        String end = formatTime(endTime);
        // The end label is right-aligned to the right thumb's outer edge, but never starts left of
        // the range, so a narrow range does not push it onto the start label.
        canvas.drawText(end, Math.max(left, right + thumbWidth - textPaint.measureText(end)), textY, textPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no span there is nothing to pick, so the whole gesture is left to the parent.
        if (!isEnabled() || absoluteMax <= absoluteMin) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == null) {
                    // Returning false for a down event away from both thumbs means this view gets
                    // no further events of that gesture.
                    return false;
                }
                setPressed(true);
                // Keeps a scrolling parent from taking over the gesture once a thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A down event does not move the thumb; it only reports the current range along
                // with which thumb was pressed.
                notifyChange(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(event.getX());
                    if (notifyWhileDragging) {
                        notifyChange(MotionEvent.ACTION_MOVE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != null) {
                    // The final position is applied and always reported, even when
                    // notifyWhileDragging is off.
                    moveThumb(event.getX());
                    notifyChange(MotionEvent.ACTION_UP);
                }
                pressedThumb = null;
                setPressed(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel reports nothing, so the thumb stays wherever the last move left it and
                // the listener is not told.
                pressedThumb = null;
                setPressed(false);
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        long value = xToValue(x);
        // Any thumb other than MIN moves the right edge; moveThumb is only called with a thumb
        // pressed.
        if (pressedThumb == Thumb.MIN) {
            setSelectedMinValue(value);
        } else {
            setSelectedMaxValue(value);
        }
    }

    private void notifyChange(int action) {
        if (listener != null) {
            // isMin simply mirrors pressedThumb; on a cancel no call is made at all.
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    /** The thumb under x (within a thumb and a half), the nearer one when both are. */
    private Thumb thumbAt(float x) {
        // These are the thumb centres: half a thumb outside each edge of the range.
        float minX = valueToX(selectedMin) - thumbWidth / 2;
        float maxX = valueToX(selectedMax) + thumbWidth / 2;
        float reach = thumbWidth * 1.5f;
        float toMin = Math.abs(x - minX);
        float toMax = Math.abs(x - maxX);
        // For example, with thumbWidth 36 px the reach is 54 px. On a tie, or when both thumbs are
        // in reach, the left thumb is chosen.
        if (toMin <= reach && toMin <= toMax) {
            return Thumb.MIN;
        }
        if (toMax <= reach) {
            return Thumb.MAX;
        }
        return null;
    }

    private float valueToX(long value) {
        // For example, with a width of 1000, thumbWidth 30 and a span of 0 to 10000, usable is 940
        // and 5000 maps to 30 + 0.5 × 940 = 500.
        float usable = getWidth() - 2 * thumbWidth;
        float fraction = absoluteMax == absoluteMin ? 0 : (float) (value - absoluteMin) / (absoluteMax - absoluteMin);
        return thumbWidth + fraction * usable;
    }

    private long xToValue(float x) {
        float usable = getWidth() - 2 * thumbWidth;
        // Before layout the width is 0, so every x maps to the start of the span.
        if (usable <= 0) {
            return absoluteMin;
        }
        // This is the inverse of valueToX, clamped to the bar. In the same example, x = 500 gives
        // 470 / 940 = 0.5, which is 5000; any x left of 30 gives absoluteMin.
        float fraction = Math.max(0, Math.min(1, (x - thumbWidth) / usable));
        return absoluteMin + Math.round(fraction * (absoluteMax - absoluteMin));
    }

    private static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String formatTime(long millis) {
        // Rounds to whole seconds before splitting: 61500 ms becomes 62 s, shown as 01:02. Minutes
        // are not wrapped into hours.
        long seconds = Math.round(millis / 1000.0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
