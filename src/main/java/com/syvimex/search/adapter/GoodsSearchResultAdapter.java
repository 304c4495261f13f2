/*
 * Lists search suggestion strings through CommonAdapter. On each row, the leading characters, as
 * many as the typed input has, are coloured in the font_gray colour. A tap on the row's icon hands
 * that row's text to an optional listener.
 */
package com.syvimex.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.qgp.base.CommonAdapter;
import com.jh.qgp.base.CommonViewHolder;
import com.pelmedor.commonlib.R;

import java.util.List;

public class GoodsSearchResultAdapter extends CommonAdapter<String> {
    private String keywordText;
    /**
     * Read once in the constructor from R.color.font_gray and used for every highlight span.
     */
    private int keywordColor;
    public GoodsSearchResultAdapter(Context context, List<String> datas){
        super(context, R.layout.goods_search_result_item);
        this.lists = datas;
        keywordColor = context.getResources().getColor(R.color.font_gray);
    }

    /**
     * This constructor leaves the list to setLists.
     */
    public GoodsSearchResultAdapter(Context context, int contentId) {
        super(context, contentId);
        keywordColor = context.getResources().getColor(R.color.font_gray);
    }

    /**
     * Stores the input before setLists refreshes, so rows rebind against the new input.
     */
    public void setLists(List<String> datas, String searchInput){
        this.keywordText = searchInput;
        setLists(datas);
    }

    @Override
    public void setLists(List<String> datas) {
        // Keeps the given list by reference and redraws every row.
        this.lists = datas;
        notifyDataSetChanged();
    }

    /**
     * 合成数据
     */
    @Override
    public void fillData(CommonViewHolder holder, final int position) {
        TextView tv_goods_search_result_text = (TextView) holder.findView(R.id.tv_goods_search_result_text);
        ImageView iv_goods_searc_resalt_icon = (ImageView) holder.findView(R.id.iv_goods_searc_resalt_icon);
        final String text = lists.get(position);
        // Plain text is set first, and it stays when there is no input or the text is shorter than
        // the input.
        tv_goods_search_result_text.setText(text);
        // Colours characters 0 up to the input's length, without checking what they are. An input
        // of 2 characters on "面膜补水" colours its first 2 characters.
        if(!TextUtils.isEmpty(text) && keywordText != null && text.length() >= keywordText.length()){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(keywordColor), 0, keywordText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_goods_search_result_text.setText(spannableStringBuilder);
        }
        // Replaced on every bind, so the tap always reports the text of the row now shown.
        iv_goods_searc_resalt_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReturnGoodsTextListener != null)
                    onReturnGoodsTextListener.setGoodsText(text);
            }
        });
    }
    /**
     * Optional; with none set, icon taps do nothing.
     */
    private OnReturnGoodsTextListener onReturnGoodsTextListener;
    public void setOnReturnGoodsTextListener(OnReturnGoodsTextListener onReturnGoodsTextListener) {
        this.onReturnGoodsTextListener = onReturnGoodsTextListener;
    }
    public interface OnReturnGoodsTextListener{
        void setGoodsText(String mGoodsText);
    }


    /**
     * Fixed suggestion strings, publicly available as list data.
     */
    public static final String[] reaultDatas = {
            "面膜补水保湿 美白 提亮肤色", "面膜补水美白 淡斑 祛痘 排毒",
            "面膜补水", "面膜", "面膜 清爽","面包", "面条", "面条 挂面 拉面"};
}
