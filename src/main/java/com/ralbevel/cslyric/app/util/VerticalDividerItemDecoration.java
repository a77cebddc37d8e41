/*
 * Puts a fixed-width gap to the right of each RecyclerView item except the last and paints gaps
 * with a solid color, acting as a divider between side-by-side items. getItemOffsets reserves the
 * space and onDraw fills a strip for every visible child.
 */
package com.ralbevel.cslyric.app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 水平方向分割线
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int dividerWidth;

    /**
     * dividerWidth is in pixels and serves both as the reserved right offset and the width of the
     * painted strip.
     */
    public VerticalDividerItemDecoration(int dividerWidth, int color) {
        this.dividerWidth = dividerWidth;
        // 绘制分割线的画笔
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取item布局的位置参数，position为第几个条目
        int position = parent.getChildAdapterPosition(view);
        // 最后一个条目右侧不留分割线
        if (position == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        outRect.right = dividerWidth;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // 画布区域
            int left = view.getRight() + lp.rightMargin;
            int right = left + dividerWidth;
            int top = view.getTop();
            int bottom = view.getBottom();
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
