/*
 * An ImageView whose maxWidth and maxHeight also limit measurement when the parent allows more
 * space or gives no limit. The three constructors chain, passing 0 for any style that is not
 * given.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreferenceImageView extends ImageView {

    public PreferenceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreferenceImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST and UNSPECIFIED modes are rewritten; an EXACTLY size is passed through
        // unchanged.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            final int maxWidth = getMaxWidth();
            var newWidthMeasureSpec = widthMeasureSpec;
            // Integer.MAX_VALUE is ImageView's value when no maximum is set, so the spec is left
            // alone.
            if (maxWidth != Integer.MAX_VALUE) {
                // For example, with maxWidth 200: AT_MOST 500 becomes AT_MOST 200, AT_MOST 150
                // stays 150, and UNSPECIFIED becomes AT_MOST 200.
                if (maxWidth < MeasureSpec.getSize(widthMeasureSpec) || widthMode == MeasureSpec.UNSPECIFIED) {
                    newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
                }
            }
            widthMeasureSpec = newWidthMeasureSpec;
        }
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height gets the same rewrite as width, using getMaxHeight.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            final int maxHeight = getMaxHeight();
            var newHeightMeasureSpec = heightMeasureSpec;
            if (maxHeight != Integer.MAX_VALUE) {
                if (maxHeight < MeasureSpec.getSize(heightMeasureSpec) || heightMode == MeasureSpec.UNSPECIFIED) {
                    newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
            }
            heightMeasureSpec = newHeightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
