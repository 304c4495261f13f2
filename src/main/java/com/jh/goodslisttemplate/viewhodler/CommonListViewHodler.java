/*
 * Looks up a goods row's views once, in its constructor, so binding a reused row needs no further
 * searches. The fragment's adapter keeps one per inflated row in the row's tag and passes it to
 * the business's bind calls.
 */
package com.jh.goodslisttemplate.viewhodler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmedor.commonlib.R;

/**
 * A goods row of a template list (layout goodslisttemplate_item).
 */
public class CommonListViewHodler {
	public View view;
	/**
	 * A Fresco drawee, which loads its picture from a URI.
	 */
	public SimpleDraweeView image;
	public TextView name;
	public TextView discountPrice;
	public TextView price;
	public TextView goodslist_message;
	public ImageView shoppingCart;

	public CommonListViewHodler(View view) {
		this.view = view;
		image = (SimpleDraweeView) view.findViewById(R.id.goodslist_image);
		name = (TextView) view.findViewById(R.id.goodslist_name);
		discountPrice = (TextView) view.findViewById(R.id.goodslist_discountprice);
		price = (TextView) view.findViewById(R.id.goodslist_price);
		goodslist_message = (TextView) view.findViewById(R.id.goodslist_message);
		shoppingCart = (ImageView) view.findViewById(R.id.goodslist_shoppingcart);
	}
}
