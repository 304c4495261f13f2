package com.jh.recommendcomponent.interfaces;

/**
 * Told the size of a grid once its items are measured.
 */
public interface IGridViewSize {
	void setGridViewSize(int width, int height);
}
