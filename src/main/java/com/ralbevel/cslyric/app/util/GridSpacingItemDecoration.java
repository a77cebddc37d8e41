/*
 * Adds spacing around the cells of a grid RecyclerView with spanCount columns, so that the gaps
 * between columns equal spacing. The column is the adapter position modulo spanCount, and the
 * first row is the first spanCount positions.
 */
package com.ralbevel.cslyric.app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing; // 间距（像素）
    public boolean includeEdge; // 边缘是否需要间距

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // 获取当前项的位置
        int column = position % spanCount; // 计算所在列

        // Example with spanCount 3 and spacing 30: columns 0, 1, 2 get left 30, 20, 10 and right
        // 10, 20, 30, so every gap, the outer edges included, is 30.
        if (includeEdge) {
            // 如果包括边缘间距
            outRect.left = spacing - column * spacing / spanCount; // 左边距
            outRect.right = (column + 1) * spacing / spanCount; // 右边距

            if (position < spanCount) {
                // 如果是第一行
                outRect.top = spacing; // 上边距
            }
            outRect.bottom = spacing; // 下边距
        } else {
            // 如果不包括边缘间距
            outRect.left = column * spacing / spanCount; // 左边距
            // Same example without edges: left 0, 10, 20 and right 20, 10, 0, giving 30 between
            // columns and none at the sides.
            outRect.right = spacing - (column + 1) * spacing / spanCount; // 右边距

            if (position >= spanCount) {
                // 如果不是第一行
                outRect.top = spacing; // 上边距
            }
        }
    }
}
