/*
 * Lays out related goods as a two-column grid in a RecyclerView and reports the grid's total pixel
 * size to an optional IGridViewSize callback. The row count comes from the IDataBind obtained
 * through IViewAction, and each bind sizes a square image from the screen width, fills price and
 * title, and attaches a click that opens the goods detail screen. The first created item view that
 * lays out with a nonzero width supplies the item width and height, which setGridViewSize() turns
 * into a width and height for the whole grid.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.util.DensityUtil;

public class RecyclerViewVAdapter extends RecyclerView.Adapter<RecyclerViewVAdapter.MViewHolder> {

	private Context mContext;
	private IViewAction iViewAction;
	private IDataBind dataBind;
	private int itemWidth;
	private IGridViewSize mGridViewSize;
	private int itemheight;
	/**
	 * Set once an item has been measured; after that, new holders no longer register layout
	 * listeners.
	 */
	private boolean isJisuan;

	public RecyclerViewVAdapter(Context context, IViewAction iViewAction) {
	    this.mContext = context;
        this.iViewAction = iViewAction;
        if (iViewAction != null) {
            dataBind = iViewAction.getDataBind();
        }
	}

	@Override
	public int getItemCount() {
	    return dataBind != null ? dataBind.getDataCount() : 0;
	}

	@Override
	public void onBindViewHolder(final MViewHolder mViewHolder, int position) {
	    final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        mViewHolder.mPrice.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol() + disPlayDTO.getPrice()));
        mViewHolder.mTitle.setText(disPlayDTO.getName());
        // Width and height both come from initImageWidth, so the image is square and its size
        // depends on the screen, not on the measured item.
        ViewGroup.LayoutParams p = mViewHolder.image.getLayoutParams();
        p.width = initImageWidth();
        p.height = initImageWidth();
        mViewHolder.image.setLayoutParams(p);
        ImageLoader.load(mContext, mViewHolder.image,disPlayDTO.getImageUrl(),R.drawable.default_goods);
        mViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(),
                        disPlayDTO.getAppId(), false);
                transInfo.setHomeShopAppId(iViewAction.getHomeAppid());
                IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl
                        .getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                                "IGoodsShowInterface", null);
                if (goodsShowInterface != null) {
                    goodsShowInterface.gotoGoodsDetailActivity(mContext, transInfo);
                }
            }
        });
	}

	@Override
	public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		final View view = View.inflate(viewGroup.getContext(),
				R.layout.item_relatedview, null);
		MViewHolder holder = new MViewHolder(view);
		// Listeners added by holders created before the first measurement stay until their own
		// view reports a nonzero width, and each one overwrites itemWidth and itemheight when it
		// fires.
		if (!isJisuan) {
		    ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemWidth = view.getMeasuredWidth();
                    // A zero width means layout has not produced a size yet, so the listener stays
                    // registered and waits for the next layout pass.
                    if (itemWidth != 0) {
                        isJisuan = true;
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        itemheight = view.getMeasuredHeight();
                        setGridViewSize();
                    }
                }
            });
		}
		return holder;
	}

	public class MViewHolder extends RecyclerView.ViewHolder {
		public TextView mTitle;// 标题
		public TextView mPrice;

		public ImageView image;
		public View view;

		public MViewHolder(View view) {
			super(view);
			mPrice = (TextView) view.findViewById(R.id.related_goodslist_newprice);
			NumberUtils.setRMBShow(mPrice.getContext(), mPrice);
			mTitle = (TextView) view.findViewById(R.id.related_goodslist_title);
			image = (ImageView) itemView.findViewById(R.id.related_goodslist_image);
			this.view = view;
			setPriceColor(mPrice);
		}
	}

	private void setPriceColor(TextView view) {
		int index = CommonUtils.getThemeIndex(mContext);
		switch (index) {
		case 1:
			view.setTextColor(mContext.getResources().getColorStateList(
					R.color.price_red));
			break;
		case 2:
			view.setTextColor(mContext.getResources().getColorStateList(
					R.color.price_green));
			break;
		case 3:
			view.setTextColor(mContext.getResources().getColorStateList(
					R.color.price_blue));
			break;
		case 4:
			view.setTextColor(mContext.getResources().getColorStateList(
					R.color.price_red));
			break;
		case 5:
			view.setTextColor(mContext.getResources().getColorStateList(
					R.color.price_white));
			break;
		case 0:
		default:
			view.setTextColor(mContext.getResources().getColorStateList(
					R.color.price_white));
			break;
		}
	}

	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int screenW = wm.getDefaultDisplay().getWidth();
		// Half the screen width after subtracting 12 dp; at 1080 px and a density of 3 that is
		// (1080 - 36) / 2 = 522 px.
		return (screenW - DensityUtil.dip2px(mContext, 12.0f)) / 2;
	}
	
    /**
     * If the callback is set after an item has already been measured, setGridViewSize() must be
     * called again for it to receive a size.
     */
    public void setGridViewSize (IGridViewSize gridViewSize) {
        mGridViewSize = gridViewSize;
    }
	
	public void setGridViewSize () {
        if (mGridViewSize != null) {
            // Assumes a data source was obtained in the constructor. An empty list reports 0 by 0
            // even before any measurement, while a non-empty list reports nothing until itemWidth
            // is known.
            if (dataBind.getDataCount() == 0) {
                mGridViewSize.setGridViewSize(0, 0);
            }else if (itemWidth != 0) {
                // Rows are the item count divided by two, rounded up, and each row adds 13 px to
                // the measured item height; 5 items of 522 by 600 px give 3 rows, width 1044 and
                // height 3 * 613 = 1839.
                int addHeight = ((dataBind.getDataCount()%2) != 0) ? 1 : 0;
                int rows = (dataBind.getDataCount() / 2) + addHeight;
                int width = itemWidth * 2;
                int height = rows * (itemheight + 13);
                mGridViewSize.setGridViewSize(width, height);
            }
        }
    }

}
