/*
 * Renders gifts as tiles, each showing a picture, a point price and a name, and opens the gift's
 * detail page when a tile is tapped. The list is kept by reference and read on every bind and
 * count. When HomepagerRecycleAdapter appends to the list it passed in and notifies this adapter,
 * the new tiles appear without building a new adapter.
 */
package mellavan.com.pointsexchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.bean.GiftInfo;
import mellavan.com.pointsexchange.ui.GiftDetailActivity;
import mellavan.com.pointsexchange.utils.ImageUtils;

public class TypeHistoryAdapter extends RecyclerView.Adapter<TypeHistoryAdapter.TypeHistoryHolder> {
    private Context mContext;
    private List<GiftInfo> mGiftInfos;
    private LayoutInflater inflater;

    public TypeHistoryAdapter(Context mContext, List<GiftInfo> giftInfos) {
        this.mContext = mContext;
        this.mGiftInfos = giftInfos;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TypeHistoryAdapter.TypeHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHistoryAdapter.TypeHistoryHolder(inflater.inflate(R.layout.exchange_item_raiders, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHistoryAdapter.TypeHistoryHolder holder, int position) {
        // final so the click listener captures the gift bound to this tile at bind time rather
        // than a later one.
        final GiftInfo giftInfo = mGiftInfos.get(position);

        ImageUtils.load(mContext, giftInfo.getPicPath(), holder.homeReadPivIv);

        // The point price is joined with the 积分 suffix, e.g. 500 becomes "500积分".
        holder.homeReadTitle.setText(giftInfo.getGiftPointNow() + "积分");
        holder.tv_gift_name.setText(giftInfo.getGiftName());

        holder.card_radier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,GiftDetailActivity.class);
                // GiftInfo goes in whole as an extra, so it must be Parcelable or Serializable for
                // this putExtra call to compile.
                intent.putExtra("giftInfo",giftInfo);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tiles, so nothing is bound.
        return mGiftInfos == null ? 0 : mGiftInfos.size();
    }

    /**
     * Looks up a tile's views once per holder so that each bind only sets their content.
     */
    public class TypeHistoryHolder extends RecyclerView.ViewHolder {
        ImageView homeReadPivIv;
        TextView homeReadTitle, tv_gift_name;
        LinearLayout card_radier;


        public TypeHistoryHolder(View view) {
            super(view);
            homeReadPivIv = (ImageView) view.findViewById(R.id.home_read_piv_iv);
            homeReadTitle = (TextView) view.findViewById(R.id.home_read_title);
            card_radier = (LinearLayout) view.findViewById(R.id.card_radier);
            tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
        }
    }
}
