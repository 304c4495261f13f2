/*
 * Computes each grid cell's gaps from its adapter position alone, so the gaps stay even whatever
 * the item count. Columns come from position modulo spanCount, and each cell takes a fraction of
 * spacing so neighbouring cells share each gap. Rows are spaced by rowSpacing. The first row gets
 * a top gap only with includeEdge, and every other row always gets one.
 */
package com.jh.recommendcomponent.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid: spacing pixels between columns and rowSpacing pixels between rows, and the
 * same around the grid when includeEdge is set.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int spanCount;
	private final int spacing;
	private final boolean includeEdge;
	private final int rowSpacing;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int rowSpacing) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
		this.rowSpacing = rowSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Position 5 in a 2-column grid is in column 1; the cell's top inset below only looks at
		// whether the position is in the first row.
		int column = position % spanCount;
		if (includeEdge) {
			// With spanCount 2 and spacing 20, column 0 gets left 20 and right 10, and column 1
			// gets left 10 and right 20, so each edge and the middle gap all come to 20.
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
			outRect.top = position < spanCount ? rowSpacing : 0;
			outRect.bottom = rowSpacing;
		} else {
			// With spanCount 2 and spacing 20, column 0 gets left 0 and right 10, and column 1
			// gets left 10 and right 0, so only the middle gap of 20 remains.
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
			outRect.top = position >= spanCount ? rowSpacing : 0;
		}
	}
}
