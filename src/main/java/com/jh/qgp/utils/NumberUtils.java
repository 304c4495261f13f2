package com.jh.qgp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Prices: the money symbol, formatting, discounts, and the smaller symbol and cents on screen.
 */
public class NumberUtils {
	private static final String MONEY_SYMBOL = "¥";

	public static String getMoneySymbol() {
		return MONEY_SYMBOL;
	}

	public static String getShowPrice(double price) {
		return new DecimalFormat("0.00").format(price);
	}

	public static double strToDoulbe(String value) {
		try {
			return Double.parseDouble(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The price after a discount given in tenths (8 = 80 %); 0 or 10 and above mean none. */
	public static double getRealPriceForSale(String price, String intensity) {
		double discount = strToDoulbe(intensity);
		double value = strToDoulbe(price);
		return discount > 0 && discount < 10 ? value * discount / 10 : value;
	}

	/** The price with a smaller money symbol and cents. */
	public static CharSequence setTextSize(String price) {
		SpannableString text = (SpannableString) setTextSizeNotSymbol(price);
		if (price.startsWith(MONEY_SYMBOL)) {
			text.setSpan(new RelativeSizeSpan(0.75f), 0, MONEY_SYMBOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	/** The price with smaller cents. */
	public static CharSequence setTextSizeNotSymbol(String price) {
		SpannableString text = new SpannableString(price);
		int dot = price.indexOf('.');
		if (dot >= 0) {
			text.setSpan(new RelativeSizeSpan(0.75f), dot, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	/** Prices are shown in a face that has the money symbol. */
	public static void setRMBShow(Context context, TextView textView) {
		textView.setTypeface(Typeface.SANS_SERIF);
	}
}
