/*
 * Displays recommended goods as fixed-width tiles in a RecyclerView, taking the row count from the
 * IDataBind that the IViewAction supplies and each row's data from IViewAction.getItemDataBind.
 * Binding fills the title, the price with its currency sign and the struck-through market price,
 * loads the image, and tags the image with its position. One shared click listener reads that tag
 * back, builds the goods transfer info, and asks the goods component for its show interface to
 * open the detail screen.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.utils.BaseUtils;

public class RecommendForHTJYAdapter extends
        RecyclerView.Adapter<RecommendForHTJYAdapter.MHiewHolder> {

    private Context mContext;
    /**
     * Tile side length in pixels, recomputed each time a holder is created.
     */
    private int perheight;
    private IViewAction iViewAction;
    private IDataBind dataBind;

    public RecommendForHTJYAdapter(Context context, IViewAction iViewAction) {
        this.mContext = context;
        this.iViewAction = iViewAction;
        // A null IViewAction leaves dataBind null, so getItemCount reports 0 and onBindViewHolder,
        // which calls iViewAction without a check, is never reached.
        if (iViewAction != null) {
            dataBind = iViewAction.getDataBind();
        }
    }

    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(MHiewHolder mViewHolder, int position) {
        ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        if (disPlayDTO != null) {
            String name = disPlayDTO.getName();
            // Every field sets its visibility in both branches because holders are recycled and
            // would otherwise keep the previous row's state; INVISIBLE rather than GONE keeps the
            // space the field takes in the layout.
            if (!TextUtils.isEmpty(name)) {
                mViewHolder.mTextView.setVisibility(View.VISIBLE);
                mViewHolder.mTextView.setText(name);
            } else {
                mViewHolder.mTextView.setVisibility(View.INVISIBLE);
            }
            String price = disPlayDTO.getPrice();
            if (!TextUtils.isEmpty(price)) {
                mViewHolder.mTVPrice.setVisibility(View.VISIBLE);
                mViewHolder.mRmbSign.setVisibility(View.VISIBLE);
                mViewHolder.mRmbSign.setText(NumberUtils.getMoneySymbol() + "");
                mViewHolder.mTVPrice.setText(NumberUtils.setTextSizeNotSymbol(price));
            } else {
                mViewHolder.mTVPrice.setVisibility(View.INVISIBLE);
                mViewHolder.mRmbSign.setVisibility(View.INVISIBLE);
            }
            String marketPrice = disPlayDTO.getMarketPrice();
            if (!TextUtils.isEmpty(marketPrice)) {
                mViewHolder.mTVPriceOld.setVisibility(View.VISIBLE);
                mViewHolder.mTVPriceOld.setText(NumberUtils.getMoneySymbol()
                        + marketPrice);
                // setFlags replaces the paint's flags rather than adding to them, so only
                // strike-through and anti-aliasing remain set.
                mViewHolder.mTVPriceOld.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                mViewHolder.mTVPriceOld.setVisibility(View.INVISIBLE);
            }
            ImageLoader.load(mContext, mViewHolder.image,disPlayDTO.getImageUrl(),R.drawable.default_goods);
            // The position is stored under the image's id key so the shared listener can tell
            // which row was tapped; it is rewritten on each bind, so a recycled view carries its
            // latest position.
            mViewHolder.image.setTag(R.id.img_goods_htjy, position);
            mViewHolder.image.setOnClickListener(onClickListener);
        }
    }

    
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unboxing relies on onBindViewHolder having set the tag; the row is looked up again
            // so the tap uses current data rather than data captured at bind time.
            int position = (Integer)v.getTag(R.id.img_goods_htjy);
            ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
            if (disPlayDTO != null) {
                GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(),
                        disPlayDTO.getAppId(), false);
                transInfo.setHomeShopAppId(iViewAction.getHomeAppid());
                // The detail screen is resolved at tap time through ImplerControl by component
                // name and interface name; if no implementation is registered the tap does
                // nothing.
                IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl
                        .getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                                "IGoodsShowInterface", null);
                if (goodsShowInterface != null) {
                    goodsShowInterface.gotoGoodsDetailActivity(mContext, transInfo);
                }
            }
        }
    };

    @Override
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with a null parent drops the root layout params declared in the XML, which is
        // why RecyclerView.LayoutParams are set explicitly below.
        View view = View.inflate(viewGroup.getContext(),
                R.layout.item_recommend_htjy, null);
        int screenPix = BaseUtils.getScreenPix(mContext);
        MHiewHolder holder = new MHiewHolder(view);
        // The screen value from BaseUtils is divided by 3.5 and truncated; 1080 gives 308, which
        // becomes the square image's width and height and the tile width.
        perheight = (int) (screenPix / 3.5);
        
        ViewGroup.LayoutParams imageParams = holder.image.getLayoutParams();
        imageParams.height = perheight;
        imageParams.width = perheight;
        holder.image.setLayoutParams(imageParams);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
        		perheight, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
        return holder;
    }

    public class MHiewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView mTVPrice;
        public TextView mTVPriceOld;
        public TextView mRmbSign;
        public ImageView image;
        public View view;
        public MHiewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_title_htjy);
            mTVPrice = (TextView) view.findViewById(R.id.tv_price_htjy);
            // The price view's currency display is set up once per holder, not on every bind.
            NumberUtils.setRMBShow(mTVPrice.getContext(), mTVPrice);
            mTVPriceOld = (TextView) view
                    .findViewById(R.id.tv_price_htjy_oldprice);
            mRmbSign = (TextView) view.findViewById(R.id.rmb_sign);
            image = (ImageView) itemView.findViewById(R.id.img_goods_htjy);
            this.view = view;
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

}
