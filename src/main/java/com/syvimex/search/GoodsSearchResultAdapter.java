/*
 * Binds a list of suggestion strings to goods_search_result_item rows through CommonAdapter.
 * setLists(lists, keyword) records the typed keyword before it replaces the data and refreshes.
 * fillData then colors the first keyword-length characters of each row with font_gray. It also
 * wires the row's icon to pass the row's text to a registered OnReturnGoodsTextListener.
 * reaultDatas is a fixed public array of suggestion strings.
 */
package com.syvimex.search;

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
    private int keywordColor;
    /**
     * Null until setLists(lists, keyword) is called; while it is null, rows are shown without
     * highlighting.
     */
    private String keywordText;

    public static final String[] reaultDatas = new String[]{"面膜补水保湿 美白 提亮肤色", "面膜补水美白 淡斑 祛痘 排毒", "面膜补水", "面膜", "面膜 清爽", "面包", "面条", "面条 挂面 拉面"};
    private OnReturnGoodsTextListener onReturnGoodsTextListener;

    /**
     * Only this constructor sets lists; the itemId constructor leaves it to setLists.
     */
    public GoodsSearchResultAdapter(Context context, List<String> lists) {
        super(context, R.layout.goods_search_result_item);
        this.lists = lists;
        keywordColor =  context.getResources().getColor(R.color.font_gray);
    }

    public GoodsSearchResultAdapter(Context context, int itemId) {
        super(context, itemId);
        keywordColor = context.getResources().getColor(R.color.font_gray);
    }


    /**
     * The keyword is stored before the refresh because notifyDataSetChanged rebinds rows through
     * fillData, which reads keywordText.
     */
    public void setLists(List<String> lists, String keyword) {
        this.keywordText = keyword;
        setLists(lists);
    }

    @Override
    public void setLists(List<String> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public void fillData(CommonViewHolder holder, int position) {
        final TextView tv_goods_search_result_text = (TextView) holder.findView(R.id.tv_goods_search_result_text);
        ImageView iv_goods_searc_resalt_icon = (ImageView) holder.findView(R.id.iv_goods_searc_resalt_icon);
        final String text = lists.get(position);
        // Plain text is set first so that rows failing the check below still show their text, and
        // a recycled row drops an earlier highlight.
        tv_goods_search_result_text.setText(text);
        // highlight the leading keyword part of the suggestion
        if (!TextUtils.isEmpty(text) && keywordText != null && text.length() > keywordText.length()) {
            // The span covers the first keywordText.length() characters, whatever they are. For
            // keyword "面膜" and text "面膜补水", characters 0 to 2 are colored. A text no longer than
            // the keyword is left plain.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(keywordColor), 0, keywordText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_goods_search_result_text.setText(spannableStringBuilder);
        }
        // text is final, so each click handler captures its own row's string. The listener field
        // is read at click time, so a listener set after binding still applies.
        iv_goods_searc_resalt_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReturnGoodsTextListener != null) {
                    onReturnGoodsTextListener.toGoodsText(text);
                }
            }
        });

    }

    public void setOnReturnGoodsTextListener(OnReturnGoodsTextListener onReturnGoodsTextListener) {
        this.onReturnGoodsTextListener = onReturnGoodsTextListener;
    }

    /**
     * Package-private, so only types in com.syvimex.search can implement it.
     */
    interface OnReturnGoodsTextListener {
        void toGoodsText(String text);
    }
}
