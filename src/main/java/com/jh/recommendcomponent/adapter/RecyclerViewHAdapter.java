/*
 * Displays recommended goods as price-and-image tiles in a RecyclerView, taking the row count from
 * the IDataBind obtained through IViewAction and each row's data from IViewAction.getItemDataBind.
 * Binding shows the price prefixed by the currency symbol, loads the image, optionally reveals an
 * end marker on the last row, and attaches a click listener that opens the goods detail screen
 * through the goods component's show interface.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jh.recommendcomponent.interfaces.IViewAction;

public class RecyclerViewHAdapter extends
        RecyclerView.Adapter<RecyclerViewHAdapter.MHiewHolder> {

    private Context mContext;
    private boolean isShow;
    private IViewAction iViewAction;
    private IDataBind dataBind;

    public RecyclerViewHAdapter(Context context, IViewAction iViewAction) {
        this.mContext = context;
        this.iViewAction = iViewAction;
        if (iViewAction != null) {
            dataBind = iViewAction.getDataBind();
        }
    }

    /**
     * Only affects rows bound after the call, since nothing here asks for rows already on screen
     * to be rebound.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(MHiewHolder mViewHolder, int position) {
        // The row data is used without a null check and is captured by the click listener, so each
        // tap opens the goods last bound to that holder.
        final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        mViewHolder.mTextView.setText(NumberUtils.setTextSize(NumberUtils
                .getMoneySymbol() + disPlayDTO.getPrice()));
        ImageLoader.load(mContext, mViewHolder.image,disPlayDTO.getImageUrl(),R.drawable.default_goods);
        // With isShow set, the end marker appears only on the final row; for 5 rows it shows at
        // position 4. Both branches set visibility because holders are recycled.
        if (isShow) {
            if (dataBind.getDataCount() - 1 == position) {
                mViewHolder.mLr.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mLr.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mLr.setVisibility(View.GONE);
        }
        mViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(),
                        disPlayDTO.getAppId(), false);
                transInfo.setHomeShopAppId(iViewAction.getHomeAppid());
                // The goods component's show interface is looked up on every tap; if none is
                // registered, the tap is ignored.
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
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with a null parent, so the row gets default layout params rather than those
        // declared on the XML root.
        View view = View.inflate(viewGroup.getContext(),
                R.layout.item_recommend, null);
        return new MHiewHolder(view);
    }

    /**
     * Maps the theme index from CommonUtils to a price color: 1 and 4 red, 2 green, 3 blue, and 5,
     * 0 or any other value white.
     */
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

    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView image;
        public View view;
        public LinearLayout mLr;

        public MHiewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_title);
            NumberUtils.setRMBShow(mTextView.getContext(), mTextView);
            image = (ImageView) itemView.findViewById(R.id.img_goods);
            mLr = (LinearLayout) view.findViewById(R.id.end_tv);
            this.view = view;
            // The color is chosen once when the holder is created, so a theme change does not
            // recolor holders that already exist.
            setPriceColor(mTextView);
        }
    }

}
