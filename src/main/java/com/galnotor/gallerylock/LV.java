/*
 * Turns touches into a 3x3 pattern. onTouchEvent maps each point to a grid cell, marks it in
 * chosen and appends it to pattern, and onDraw paints the marked dots cyan on the same grid. A
 * down starts afresh through clearPattern, moves extend the pattern, and an up passes it to the
 * listener.
 */
package com.galnotor.gallerylock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnotor.gallerylock.collect.ListFactory;

import java.util.Arrays;
import java.util.List;

/**
 * The 3x3 pattern view. A finger dragged across the grid adds each dot it touches once; lifting
 * it hands the pattern to the listener.
 */
public class LV extends View {

	public static class Cell {
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return new Cell(row, column);
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public interface OnPatternListener {
		void onPatternDetected(List<Cell> pattern);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * chosen[row][column] mirrors the cells already in pattern, so each cell is added at most once
	 * and is drawn cyan.
	 */
	private final boolean[][] chosen = new boolean[3][3];
	private List<Cell> pattern = ListFactory.newList();
	private OnPatternListener listener;

	public LV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clearPattern() {
		// A new list is assigned rather than the old one emptied, so a list already passed to the
		// listener stays as it was.
		pattern = ListFactory.newList();
		for (boolean[] row : chosen) {
			Arrays.fill(row, false);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			// fall through: the first touch may already be on a dot
		case MotionEvent.ACTION_MOVE:
			float cellWidth = getWidth() / 3f;
			float cellHeight = getHeight() / 3f;
			// The cast truncates toward zero, so a point just left of or above the view still maps
			// to row or column 0, and the distance test below then rejects it. In a 300x300 view,
			// cells are 100 wide and reach is about 33, twice the drawn dot radius of about 17.
			int column = (int) (event.getX() / cellWidth);
			int row = (int) (event.getY() / cellHeight);
			// A dot counts as touched within a third of a cell from its centre.
			float dx = event.getX() - (column + 0.5f) * cellWidth;
			float dy = event.getY() - (row + 0.5f) * cellHeight;
			float reach = Math.min(cellWidth, cellHeight) / 3;
			if (row >= 0 && row < 3 && column >= 0 && column < 3 && !chosen[row][column]
					&& dx * dx + dy * dy < reach * reach) {
				chosen[row][column] = true;
				pattern.add(Cell.of(row, column));
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// An up with no dot touched reports nothing.
			if (listener != null && !pattern.isEmpty()) {
				listener.onPatternDetected(pattern);
			}
			return true;
		}
		// Other actions, such as a cancel, are left to View.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f;
		float cellHeight = getHeight() / 3f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				paint.setColor(chosen[row][column] ? Color.CYAN : Color.WHITE);
				canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
						Math.min(cellWidth, cellHeight) / 6, paint);
			}
		}
	}
}
