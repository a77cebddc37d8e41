/*
 * Draws a colored divider under each visible child of a RecyclerView after the children are drawn.
 * It reserves no item offsets, so the line is painted over whatever lies just below each child,
 * including below the last visible one.
 */
package com.ralbevel.cslyric.app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final Paint paint;

    public HorizontalDividerItemDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // top uses the child's layout bottom plus its bottom margin, so translation during
            // item animations is not followed.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawLine(left, top, right, bottom, paint);
        }
    }
}
