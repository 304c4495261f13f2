/*
 * Shows gift search or category results in a list, each row giving a GiftInfo's picture, name,
 * code and current points. The adapter keeps the caller's list by reference, so addData and
 * clearData change that same list and then ask the list view to redraw. getView reuses recycled
 * rows, looks up their child views only once, and caches them in a ViewHolder stored as the row's
 * tag.
 */
package mellavan.com.pointsexchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.bean.GiftInfo;
import mellavan.com.pointsexchange.utils.ImageUtils;

public class CategoryAndSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<GiftInfo> mData;

    public CategoryAndSearchAdapter(Context context, List<GiftInfo> data) {
        mContext = context;
        mData = data;
    }

    public List<GiftInfo> getmData() {
        return mData;
    }


    /**
     * Inserts at index 0, so new items go in front: [A, B] plus [C] gives [C, A, B].
     */
    public void addData(List<GiftInfo> data) {
        addData(0, data);
    }

    /**
     * position must lie within 0..size or List.addAll throws IndexOutOfBoundsException; with a
     * null list nothing is added but the view is still told to refresh.
     */
    public void addData(int position, List<GiftInfo> data) {
        if (mData != null) {
            mData.addAll(position, data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a fresh row is inflated and searched for its children; a recycled row already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.exchange_item_search_result_layout, parent, false);
            holder = new ViewHolder();
            holder.iv_gift_picture = (ImageView) convertView.findViewById(R.id.iv_gift_picture);
            holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tv_gift_code = (TextView) convertView.findViewById(R.id.tv_gift_code);
            holder.tv_gift_point_now = (TextView) convertView.findViewById(R.id.tv_gift_point_now);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GiftInfo giftInfo = mData.get(position);

        holder.tv_gift_name.setText(giftInfo.getGiftName());
        holder.tv_gift_code.setText(giftInfo.getGiftCode());
        // Appending "" turns the points value into a String, so setText receives text; an int
        // passed directly would be read as a string resource id.
        holder.tv_gift_point_now.setText(giftInfo.getGiftPointNow() + "");

        ImageUtils.load(mContext, giftInfo.getPicPath(), holder.iv_gift_picture);

        return convertView;
    }

    /**
     * Cache of one row's views, filled when the row is inflated and read back from the row's tag
     * on reuse.
     */
    public static class ViewHolder {
        private ImageView iv_gift_picture;
        private TextView tv_gift_name;
        private TextView tv_gift_code;
        private TextView tv_gift_point_now;
    }
}
