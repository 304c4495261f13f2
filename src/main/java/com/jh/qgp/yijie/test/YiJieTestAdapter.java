/*
 * A list adapter that shows each JHMenuItem's name and an icon. initAdaperView inflates the row
 * layout, initViewHolder finds the name and image views once, and setView fills them for a
 * position. The icon is one randomly chosen entry from the item's semicolon-separated iconUrl. Any
 * "?id=" suffix or "#" part is cut off that entry before it is loaded.
 */
package com.jh.qgp.yijie.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.framework.base.IBaseAdapter;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.pelmedor.commonlib.R;

import java.util.List;

public class YiJieTestAdapter extends IBaseAdapter<JHMenuItem> {

    public YiJieTestAdapter(Context context, List<JHMenuItem> data) {
        super(context, data);
    }

    @Override
    public BaseViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.name = (TextView) convertView
                .findViewById(R.id.item_name_tv);
        viewHolder.imageIcon = (ImageView) convertView
                .findViewById(R.id.item_iv);
        return viewHolder;
    }

    @Override
    public void setView(BaseViewHolder baseViewHolder, int position,
                           View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        // Rows whose item is null keep whatever the reused view already showed.
        JHMenuItem item = (JHMenuItem) getItem(position);
        if (item != null) {
            holder.name.setText(item.getName());
            try {
                // Example: "a.png?id=3;b.png#red" splits into two entries. Math.random() is below
                // 1, so the index is 0 or 1. "a.png?id=3" becomes "a.png#3", and its first part,
                // "a.png", is loaded.
                String[] iconArray = item.getIconUrl().split(";");
                int iconPosition = (int) (Math.random() * iconArray.length);
                String[] iURLAndColor = iconArray[iconPosition].replaceAll(
                        "\\?id=", "#").split("#");
                ImageLoader.load(mContext, holder.imageIcon, iURLAndColor[0], 0);
            } catch (Exception e) {
                // Any exception while picking, for example a null iconUrl, falls back to loading
                // with a null source.
                ImageLoader.load(mContext, holder.imageIcon, null, 0);
            }
        }
    }

    @Override
    public View initAdaperView(LayoutInflater inflater, int position,
                                  ViewGroup parent) {
        // Inflated without a parent, so the layout's root parameters are not applied against the
        // list.
        return inflater.inflate(R.layout.qgp_adapter_yijie_test_item, null);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView name;
        public ImageView imageIcon;
    }

}
