/*
 * Shows one image for each recommended search result in a RecyclerView. A tap on the image opens
 * the theme activity detail through a looked-up component, or shows a toast when no implementation
 * exists. The list is kept by reference, not copied, and getItemCount calls size on it, so it must
 * be non-null.
 */
package com.syvimex.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsactiveinterface.constants.GoodsActiveContants;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;
import com.pelmedor.commonlib.R;
import com.syvimex.search.bean.GoodsSearchRecommendedResult;

import java.util.List;

public class GoodsSearchEcommendedAdapter extends
		RecyclerView.Adapter<GoodsSearchEcommendedAdapter.MyHolder> {
	private Context mContext;
	private List<GoodsSearchRecommendedResult> recommends;

	public GoodsSearchEcommendedAdapter(Context context,
			List<GoodsSearchRecommendedResult> list) {
		this.mContext = context;
		this.recommends = list;
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflated with no parent, so the item root's layout_ attributes in XML are not applied.
		return new MyHolder(LayoutInflater.from(mContext).inflate(
				R.layout.goods_search_remm_item, null));
	}

	@Override
	public void onBindViewHolder(final MyHolder holder, final int position) {
		GoodsSearchRecommendedResult recommendedResult = recommends
				.get(position);
		// A null entry loads no image, and a tap on it opens nothing.
		if (recommendedResult != null) {
			ImageLoader.load(mContext, holder.iv_goods_myservice_icon,
					recommendedResult.getPropagatePic(),
					R.drawable.qgp_load_img_fail);
		}

		// Set on every bind, replacing the listener the holder kept from the row it showed before.
		holder.iv_goods_myservice_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (recommendedResult != null) {
					gotoThemeActiveDetail(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return recommends.size();
	}

	class MyHolder extends RecyclerView.ViewHolder {
		private ImageView iv_goods_myservice_icon;

		public MyHolder(View itemView) {
			super(itemView);
			iv_goods_myservice_icon = (ImageView) itemView
					.findViewById(R.id.goods_myservice_icon);
		}
	}

	/**
	 * Reads the id, image, theme and activity id from the item at the tapped position and passes
	 * them to the detail screen.
	 */
	private void gotoThemeActiveDetail(int position) {
		IGoodsActiveShowInterface IGoodsActiveShow = (IGoodsActiveShowInterface) ImplerControl
				.getInstance().getImpl(
						GoodsActiveContants.QGPGOODSACTIVECOMPONENT,
						"IGoodsActiveShowInterface", null);
		if (IGoodsActiveShow != null) {
			IGoodsActiveShow.gotoThemeActiveDetailActivity(mContext,
					recommends.get(position).getId(), recommends.get(position).getPropagatePic(),recommends.get(position).getTheme(),recommends.get(position).getActId());

		} else {
			Toast.makeText(mContext, "不支持此功能！", Toast.LENGTH_SHORT).show();
		}
	}

}
