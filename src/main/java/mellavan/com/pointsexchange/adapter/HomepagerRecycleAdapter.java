/*
 * Builds a home screen as a RecyclerView with a fixed set of rows: a member-card header at
 * position 0, an image carousel at position 1 and a two-column gift grid after that. The setters
 * store member-card, score, banner and gift data in fields and request a rebind, and
 * onBindViewHolder then fills each row from those fields, skipping the carousel and grid while
 * their lists are empty. The gift grid is a nested TypeHistoryAdapter that shares the centerBean
 * list, so later gift data is appended to that list and only the nested adapter is refreshed. Taps
 * on header links and banners start detail activities with the related data as an extra.
 */
package mellavan.com.pointsexchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.banner.Banner;
import mellavan.com.pointsexchange.banner.listener.OnBannerListener;
import mellavan.com.pointsexchange.bean.BannerInfo;
import mellavan.com.pointsexchange.bean.GiftInfo;
import mellavan.com.pointsexchange.bean.MemCardInfo;
import mellavan.com.pointsexchange.bean.ScoreInfo;
import mellavan.com.pointsexchange.divideritemdecoration.DividerItemDecoration;
import mellavan.com.pointsexchange.ui.BannerDetailActivity;
import mellavan.com.pointsexchange.ui.PointDetailActivity;
import mellavan.com.pointsexchange.ui.VipRulesDetailActivity;
import mellavan.com.pointsexchange.utils.GlideImageLoader;

public class HomepagerRecycleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Row count stays at 3 whatever the data, so every section always has a slot even before its
     * data arrives.
     */
    private int count = 3;
    private ScoreInfo scoreInfo;
    private MemCardInfo memCardInfo;
    //轮播图数据
    private List<BannerInfo> bannerInfos;
    //商品数据
    private List<GiftInfo> centerBean;
    private RecyclerView recyclerView;

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder; position 0 maps
     * to the first, 1 to the second, every other position to TYPE_FIVE_CENTER.
     */
    private int TYPE_CARD_VIP_TOP = 0;
    private int TYPE_TOP_BANNER = 1;
    private int TYPE_FIVE_CENTER = 2;


    private LayoutInflater inflater;

    /**
     * Created on the first bind of the grid row and kept afterwards; its being non-null tells
     * setCenterBean that the grid already exists.
     */
    private TypeHistoryAdapter centerAdapter;

    public HomepagerRecycleAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.bannerInfos = new ArrayList<>();
        this.centerBean = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View viewtop;
        if (viewType == TYPE_CARD_VIP_TOP) {
            viewtop = inflater.inflate(R.layout.exchange_top_view_layout, parent, false);
            holder = new TypeTopMyHolder(viewtop);
        } else if (viewType == TYPE_TOP_BANNER) {
            viewtop = inflater.inflate(R.layout.adapter_exchange_banner, parent, false);
            holder = new TypeTopsBannerHolder(viewtop);
        } else if (viewType == TYPE_FIVE_CENTER) {
            View view = inflater.inflate(R.layout.exchange_item_homepageradapter_rv2, parent, false);
            holder = new TypetypeHolder2(view);
        } else {
            // Any unexpected view type falls back to a banner row.
            viewtop = inflater.inflate(R.layout.adapter_exchange_banner, parent, false);
            holder = new TypeTopsBannerHolder(viewtop);
        }
        return holder;
    }

    /**
     * 将数据绑定到具体的View上
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty banner or gift list leaves that row unbound, showing only the inflated layout
        // until data arrives and a setter asks for a rebind.
        if (holder instanceof TypeTopMyHolder) {
            //会员卡内容
            initVipCardTop((TypeTopMyHolder) holder);
        } else if (holder instanceof TypeTopsBannerHolder && bannerInfos.size() != 0) {
            //banner轮播
            initslider((TypeTopsBannerHolder) holder, bannerInfos);
        } else if (holder instanceof TypetypeHolder2 && centerBean.size() != 0) {
            //类目
            initCenterBean((TypetypeHolder2) holder);
        }
    }

    private void initVipCardTop(TypeTopMyHolder holder) {
        // The card style is chosen by a substring test on the level name: a name containing 金 gets
        // the gold icon and colours, one containing 银 the silver set, any other the plain set;
        // with no card info the icon and colours are left unchanged.
        if (memCardInfo != null) {
            if (memCardInfo.getLevelName().contains("金")) {
                holder.iv_vip.setImageResource(R.drawable.exchange_icon_top_jin);
                holder.tv_rules_detail.setTextColor(mContext.getResources().getColor(R.color.vip_jin_card_textcolor));
                holder.tv_imminent_expiry.setTextColor(mContext.getResources().getColor(R.color.vip_jin_card_textcolor));
                holder.tv_point.setTextColor(mContext.getResources().getColor(R.color.vip_jin_card_textcolor));
                holder.tv_point_total.setTextColor(mContext.getResources().getColor(R.color.vip_jin_card_textcolor));
            } else if (memCardInfo.getLevelName().contains("银")) {
                holder.iv_vip.setImageResource(R.drawable.exchange_icon_top_yin);
                holder.tv_rules_detail.setTextColor(mContext.getResources().getColor(R.color.vip_yin_card_textcolor));
                holder.tv_imminent_expiry.setTextColor(mContext.getResources().getColor(R.color.vip_yin_card_textcolor));
                holder.tv_point.setTextColor(mContext.getResources().getColor(R.color.vip_yin_card_textcolor));
                holder.tv_point_total.setTextColor(mContext.getResources().getColor(R.color.vip_yin_card_textcolor));
            } else {
                holder.iv_vip.setImageResource(R.drawable.exchange_icon_top_pu);
                holder.tv_rules_detail.setTextColor(mContext.getResources().getColor(R.color.vip_pu_card_textcolor));
                holder.tv_imminent_expiry.setTextColor(mContext.getResources().getColor(R.color.vip_pu_card_textcolor));
                holder.tv_point.setTextColor(mContext.getResources().getColor(R.color.vip_pu_card_textcolor));
                holder.tv_point_total.setTextColor(mContext.getResources().getColor(R.color.vip_pu_card_textcolor));
            }
        }
        // Without score data the placeholder layout is shown in place of the points block.
        if (scoreInfo != null) {
            holder.llo_point_message_empty.setVisibility(View.GONE);
            holder.llo_point_message.setVisibility(View.VISIBLE);
            holder.tv_point_total.setText(scoreInfo.getAvailablescore() + "");
            holder.tv_imminent_expiry.setText("即将过期  " + scoreInfo.getOverduescore());
        } else {
            holder.llo_point_message_empty.setVisibility(View.VISIBLE);
            holder.llo_point_message.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind, replacing the ones from the previous bind.
        holder.tv_rules_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, VipRulesDetailActivity.class));
            }
        });

        holder.llo_score_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PointDetailActivity.class);
                // scoreInfo is the adapter's field read at click time, so the page gets whatever
                // setScoreInfo last stored, null if nothing was set yet.
                intent.putExtra("scoreInfo", scoreInfo);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 轮播图  初始化
     */
    private void initslider(TypeTopsBannerHolder holder, final List<BannerInfo> data) {
        // The banner spans the full display width with a 686:300 aspect in integer maths: on a
        // 1080-pixel-wide screen the height is 1080 * 300 / 686 = 472.
        WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wManager.getDefaultDisplay();
        int width = display.getWidth();
        // The cast assumes the banner sits in a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.mybanner.getLayoutParams();
        lp.width = width;
        lp.height = width * 300 / 686;
        // The click listener indexes the same list handed to the banner, so a click position maps
        // straight to that list's entry.
        holder.mybanner.setImages(data).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only banners with a non-blank image URL open the detail page. BannerInfo must be
                // Parcelable to go as an extra.
                if (data.get(position).getImgUrl() != null && !"".equals(data.get(position).getImgUrl().trim())) {
                    Intent intent = new Intent(mContext, BannerDetailActivity.class);
                    intent.putExtra("bannerinfo", data.get(position));
                    mContext.startActivity(intent);
                }
            }
        }).setImageLoader(new GlideImageLoader()).start();
    }

    /**
     * 商品类目
     */
    private void initCenterBean(TypetypeHolder2 holder2) {
        // The grid is set up only once, so later binds keep the existing layout manager, divider
        // and adapter instead of adding another divider on every bind.
        if (centerAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            holder2.rvtype.setLayoutManager(gridLayoutManager);
            // Passing centerBean itself, not a copy, lets setCenterBean add items and refresh only
            // the nested adapter.
            centerAdapter = new TypeHistoryAdapter(mContext, centerBean);
            holder2.rvtype.addItemDecoration(new DividerItemDecoration(mContext));
            holder2.rvtype.setAdapter(centerAdapter);
        }
    }

    /**
     * 根据 postion 返回 的 type
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CARD_VIP_TOP : position == 1 ? TYPE_TOP_BANNER : TYPE_FIVE_CENTER;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class TypeFourTabViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvtype;

        public TypeFourTabViewHolder(View view) {
            super(view);
            rvtype = (RecyclerView) view.findViewById(R.id.rv_homepageradapter_artist);
        }
    }

    //    广告条目
    public class TypeTopsBannerHolder extends RecyclerView.ViewHolder {
        Banner mybanner;

        public TypeTopsBannerHolder(View view) {
            super(view);
            mybanner = (Banner) view.findViewById(R.id.mybanner);
        }
    }

    /**
     * Holds the nested RecyclerView that initCenterBean turns into the two-column gift grid.
     */
    public class TypetypeHolder2 extends RecyclerView.ViewHolder {
        RecyclerView rvtype;

        public TypetypeHolder2(View view) {
            super(view);
            rvtype = (RecyclerView) view.findViewById(R.id.rv_homepageradapter_artist);
        }
    }

    /**
     * Holds the header views: the level icon, the point texts and the two containers switched
     * between score details and the empty placeholder.
     */
    public class TypeTopMyHolder extends RecyclerView.ViewHolder {
        ImageView iv_vip;
        TextView tv_point_total, tv_point, tv_imminent_expiry, tv_rules_detail;
        LinearLayout llo_score_detail, llo_point_message_empty, llo_point_message;

        public TypeTopMyHolder(View view) {
            super(view);
            iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
            tv_point_total = (TextView) view.findViewById(R.id.tv_point_total);
            tv_point = (TextView) view.findViewById(R.id.tv_point);
            tv_imminent_expiry = (TextView) view.findViewById(R.id.tv_imminent_expiry);
            tv_rules_detail = (TextView) view.findViewById(R.id.tv_rules_detail);
            llo_score_detail = (LinearLayout) view.findViewById(R.id.llo_score_detail);
            llo_point_message_empty = (LinearLayout) view.findViewById(R.id.llo_point_message_empty);
            llo_point_message = (LinearLayout) view.findViewById(R.id.llo_point_message);
        }
    }

    /**
     * 激活刷新状态viewholder
     */
    static class TypeRefreshViewHolder extends RecyclerView.ViewHolder {
        ImageView homeReadPivIv;
        RecyclerView rv_bottom;

        TypeRefreshViewHolder(View view) {
            super(view);
            homeReadPivIv = (ImageView) view.findViewById(R.id.home_read_piv_iv);
            rv_bottom = (RecyclerView) view.findViewById(R.id.rv_bottom);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps a reference to the RecyclerView this adapter is attached to.
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the banner list and rebinds every row; the carousel stays unbound if the new list
     * is empty.
     */
    public void setBannerInfoData(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
        notifyDataSetChanged();
    }

    /**
     * Style depends on the card level, so all rows are rebound, including the header that reads
     * this field.
     */
    public void setMemCardInfo(MemCardInfo memCardInfo) {
        this.memCardInfo = memCardInfo;
        notifyDataSetChanged();

    }

    /**
     * Appends rather than replaces, so calling twice with the same items lists them twice. Before
     * the grid exists the whole adapter is refreshed so that row 2 gets bound now that the list
     * has items; afterwards only the nested grid needs to redraw.
     */
    public void setCenterBean(List<GiftInfo> shopInfos) {
        this.centerBean.addAll(shopInfos);
        if (centerAdapter != null) {
            centerAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Only row 0 shows score data, so only that row is rebound.
     */
    public void setScoreInfo(ScoreInfo scoreInfo) {
        this.scoreInfo = scoreInfo;
        notifyItemChanged(0);
    }

}
