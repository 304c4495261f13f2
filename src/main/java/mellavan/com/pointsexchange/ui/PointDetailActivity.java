/*
 * Shows the points summary in a list header and, below it, the member's points records fetched in
 * the background. The header is filled from the "scoreInfo" extra when there is one and is left as
 * inflated otherwise. The records arrive through a task whose doTask fills a field that success
 * then hands to a new PointDetailAdapter, while a failure shows the error as a toast.
 */
package mellavan.com.pointsexchange.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.exception.JHException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.bean.ScoreDetailInfo;
import mellavan.com.pointsexchange.bean.ScoreInfo;
import mellavan.com.pointsexchange.utils.HttpUtils;
import mellavan.com.pointsexchange.view.CustomToast;

/**
 * 积分明细: the figures of extra "scoreInfo" (may be null) and the member's points records.
 */
public class PointDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_point_detail);
        final ListView lv_point_detail = (ListView) findViewById(R.id.lv_point_detail);
        View header = getLayoutInflater().inflate(R.layout.exchange_header_point_detail, lv_point_detail, false);
        ScoreInfo scoreInfo = getIntent().getParcelableExtra("scoreInfo");
        if (scoreInfo != null) {
            ((TextView) header.findViewById(R.id.tv_give_point)).setText("赠送 " + scoreInfo.getPresentscore());
            ((TextView) header.findViewById(R.id.tv_get_point)).setText("获得 " + scoreInfo.getMaddscore());
            ((TextView) header.findViewById(R.id.tv_use_point)).setText("使用 " + scoreInfo.getMdecreasescore());
            ((TextView) header.findViewById(R.id.tv_expire_point)).setText("即将过期 " + scoreInfo.getOverduescore());
        }
        // The header is added before the adapter is set in success(), and it is passed as not
        // selectable so taps on it do nothing.
        lv_point_detail.addHeaderView(header, null, false);
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private ScoreDetailInfo scoreDetailInfo;

            @Override
            public void doTask() throws JHException {
                // HttpUtils turns the path into member/flow?phone=...&userId=...; a server or
                // network error arrives in fail().
                scoreDetailInfo = HttpUtils.get("member/flow", ScoreDetailInfo.class);
            }

            @Override
            public void success() {
                lv_point_detail.setAdapter(new PointDetailAdapter(scoreDetailInfo.getData()));
            }

            @Override
            public void fail(String errorMessage) {
                CustomToast.showToast(PointDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Binds each record to one row: its description, its time and its signed score. data must not
     * be null, since getCount reads its size.
     */
    private class PointDetailAdapter extends BaseAdapter {
        private final List<ScoreDetailInfo.DataBean> data;

        PointDetailAdapter(List<ScoreDetailInfo.DataBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list has none to reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.exchange_tem_point_detail_layout, parent, false);
            }
            // createdate is taken as milliseconds since the epoch and shown in the default time
            // zone as year-month-day hour:minute. Scores above zero get a plus sign: 5 shows as
            // +5, while 0 and -3 show unchanged.
            ScoreDetailInfo.DataBean record = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_score_name)).setText(record.getTranstypedesc());
            ((TextView) convertView.findViewById(R.id.tv_score_time))
                    .setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(record.getCreatedate())));
            ((TextView) convertView.findViewById(R.id.tv_score_num))
                    .setText(record.getScore() > 0 ? "+" + record.getScore() : String.valueOf(record.getScore()));
            return convertView;
        }
    }
}
