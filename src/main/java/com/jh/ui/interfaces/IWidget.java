package com.jh.ui.interfaces;

/**
 * A part of a title bar; setOnDefaultClickListener(0) makes a tap go back (the screen's back key).
 */
public interface IWidget {
	void setOnDefaultClickListener(int type);
}
