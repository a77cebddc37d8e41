/*
 * Plots an Interpolator's curve on a dashed 5-by-5 grid with axes, arrow heads and ticks, and
 * shades the area under the curve. While an animation runs, it also draws a dot on the curve.
 * Colors are chosen once in init from the theme and the night-mode flag. setInterpolatorType swaps
 * the curve and redraws. startAnimation drives currentProgress from 0 to 1 with a ValueAnimator
 * whose updates call invalidate, so onDraw moves the dot on each frame.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.common.util.CommonUtils;

public class InterpolatorView extends View {
    private Paint curvePaint;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint tickPaint;
    private Paint pointPaint;
    private Paint shadowPaint;
    private Paint axisArrowPaint;
    private Path curvePath;
    private Path shadowPath;
    private Path xAxisArrowPath;
    private Path yAxisArrowPath;
    private Interpolator interpolator;
    /**
     * Written only by the animator's update listener; because the animator uses the same
     * interpolator, this is already the interpolated fraction, not linear time.
     */
    private float currentProgress; // 0.0 - 1.0
    /**
     * Set by startAnimation; onDraw draws the dot only while this is true.
     */
    private boolean isAnimating;
    /**
     * Raises the plot's baseline above the view's bottom edge; it stays 0 in this class, so the
     * plot uses the full height.
     */
    private float bottomMargin = 0;
    private boolean isDarkTheme;
    /**
     * Kept so that a later startAnimation call can cancel the running animator.
     */
    ValueAnimator animator;

    public InterpolatorView(Context context) {
        super(context);
        interpolator = new AccelerateDecelerateInterpolator();
        currentProgress = 0;
        isAnimating = false;
        init();
    }

    public InterpolatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new AccelerateDecelerateInterpolator();
        currentProgress = 0;
        isAnimating = false;
        init();
    }

    private void init() {
        int primaryColor = CommonUtils.getThemeColor(getContext(), R.attr.colorOutlineVariant);
        int secondaryColor = CommonUtils.getThemeColor(getContext(), R.attr.colorSecondary);
        int outlineVariant = CommonUtils.getThemeColor(getContext(), R.attr.colorOutlineVariant);
        // Night mode is read from the configuration's uiMode bits, so grid, axis and tick colors
        // reflect the theme at construction only.
        isDarkTheme = (getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        int curveColor;
        int gridColor = isDarkTheme ? Color.parseColor("#424242") : Color.parseColor("#9E9E9E");
        int axisColor = isDarkTheme ? Color.parseColor("#E0E0E0") : Color.parseColor("#424242");
        int pointColor = secondaryColor;
        int shadowColor = outlineVariant;
        int tickColor = isDarkTheme ? Color.parseColor("#E0E0E0") : Color.parseColor("#424242");

        if (isDarkTheme) {
            curveColor = Color.parseColor("#64B5F6");
        } else {
            curveColor = Color.parseColor("#1976D2");
        }

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(8f);
        curvePaint.setColor(curveColor);
        // the theme color replaces the fixed curve color
        curvePaint.setColor(primaryColor);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(3f);
        axisPaint.setColor(axisColor);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setColor(gridColor);
        // A dash pattern of 5 px on and 5 px off makes every grid line dashed.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2f);
        tickPaint.setColor(tickColor);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.RED);
        pointPaint.setColor(pointColor);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);
        axisArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisArrowPaint.setStyle(Paint.Style.FILL);
        axisArrowPaint.setColor(axisColor);
        curvePath = new Path();
        shadowPath = new Path();
        xAxisArrowPath = new Path();
        yAxisArrowPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The plot spans the whole view except bottomMargin, and y grows downward, so bottom is
        // the value-0 line and top is the value-1 line.
        float left = 0, right = w, top = 0, bottom = h - bottomMargin;
        float availableWidth = right - left;
        float availableHeight = bottom - top;
        int gridDivisions = 5;
        // gridDivisions + 1 lines give both edges plus four inner lines; on a 500 px wide view
        // they sit at x = 0, 100, 200, 300, 400 and 500.
        for (int i = 0; i <= gridDivisions; i++) {
            float x = left + (availableWidth / gridDivisions) * i;
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }
        for (int i = 0; i <= gridDivisions; i++) {
            float y = bottom - (availableHeight / gridDivisions) * i;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        // Each arrow head is a filled triangle 15 px long and 16 px wide, with its tip at the end
        // of its axis.
        float xAxisArrowSize = 8, xAxisArrowLength = 15;
        float xAxisArrowEndX = right, xAxisArrowEndY = bottom;
        xAxisArrowPath.reset();
        xAxisArrowPath.moveTo(xAxisArrowEndX, xAxisArrowEndY);
        xAxisArrowPath.lineTo(xAxisArrowEndX - xAxisArrowLength, xAxisArrowEndY - xAxisArrowSize);
        xAxisArrowPath.lineTo(xAxisArrowEndX - xAxisArrowLength, xAxisArrowEndY + xAxisArrowSize);
        xAxisArrowPath.close();
        canvas.drawPath(xAxisArrowPath, axisArrowPaint);
        float yAxisArrowSize = 8, yAxisArrowLength = 15;
        float yAxisArrowEndX = left, yAxisArrowEndY = top;
        yAxisArrowPath.reset();
        yAxisArrowPath.moveTo(yAxisArrowEndX, yAxisArrowEndY);
        yAxisArrowPath.lineTo(yAxisArrowEndX - yAxisArrowSize, yAxisArrowEndY + yAxisArrowLength);
        yAxisArrowPath.lineTo(yAxisArrowEndX + yAxisArrowSize, yAxisArrowEndY + yAxisArrowLength);
        yAxisArrowPath.close();
        canvas.drawPath(yAxisArrowPath, axisArrowPaint);
        float tickLength = 10;
        // Ticks share the grid positions, with x ticks hanging below the baseline and y ticks
        // reaching left of the y axis.
        for (int i = 0; i <= gridDivisions; i++) {
            float tickX = left + (availableWidth / gridDivisions) * i;
            canvas.drawLine(tickX, bottom, tickX, bottom + tickLength, tickPaint);
        }
        for (int i = 0; i <= gridDivisions; i++) {
            float tickY = bottom - (availableHeight / gridDivisions) * i;
            canvas.drawLine(left - tickLength, tickY, left, tickY, tickPaint);
        }
        curvePath.reset();
        shadowPath.reset();
        curvePath.moveTo(left, bottom);
        shadowPath.moveTo(left, bottom);
        // Samples 101 points for t from 0 to 1 in steps of 0.01; with the default
        // AccelerateDecelerateInterpolator, t = 0.5 maps to 0.5, so that point sits at mid width
        // and mid height.
        for (int i = 0; i <= 100; i++) {
            float t = i / 100f;
            float x = left + availableWidth * t;
            float y = bottom - availableHeight * interpolator.getInterpolation(t);
            curvePath.lineTo(x, y);
            shadowPath.lineTo(x, y);
        }
        // Running down to the bottom-right corner and closing turns the curve into the region
        // under it, which is what gets shaded.
        shadowPath.lineTo(right, bottom);
        shadowPath.close();
        // The shade is filled three times at alpha 40, 30 and 20, so the passes stack into a
        // deeper tint than any single one.
        for (int i = 0; i < 3; i++) {
            int alpha = 40 - (i * 10);
            shadowPaint.setAlpha(alpha);
            canvas.drawPath(shadowPath, shadowPaint);
        }
        // The curve, and later the dot, are each drawn with the view switched to a software layer,
        // which is switched back right after.
        setLayerType(LAYER_TYPE_SOFTWARE, curvePaint);
        canvas.drawPath(curvePath, curvePaint);
        setLayerType(LAYER_TYPE_NONE, null);
        if (isAnimating) {
            // The dot's x uses the progress value and its y applies the interpolator to that
            // value, so the dot always lies on the drawn curve.
            float t = currentProgress;
            float x = left + availableWidth * t;
            float y = bottom - availableHeight * interpolator.getInterpolation(t);
            setLayerType(LAYER_TYPE_SOFTWARE, pointPaint);
            canvas.drawCircle(x, y, 12, pointPaint);
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Replaces the plotted curve and redraws; an animation already running keeps the interpolator
     * it was started with.
     */
    public void setInterpolatorType(Interpolator interpolator) {
        this.interpolator = interpolator;
        invalidate();
    }

    /**
     * Any running animation is cancelled first, so only one animator at a time updates
     * currentProgress; durationMs is passed straight to the animator.
     */
    public void startAnimation(long durationMs) {
        if (isAnimating) {
            isAnimating = false;
            animator.cancel();
            animator = null;
        }
        isAnimating = true;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
