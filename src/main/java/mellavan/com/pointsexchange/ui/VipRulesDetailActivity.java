/*
 * Loads the membership rules from the points server in a background task and shows them as plain
 * text. The "rules" answer is read by Gson as a single JSON string; a failure leaves the text view
 * as laid out and shows the error as a toast.
 */
package mellavan.com.pointsexchange.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.exception.JHException;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.utils.HttpUtils;
import mellavan.com.pointsexchange.view.CustomToast;

/**
 * 会员规则: the membership rules text from the points server.
 */
public class VipRulesDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_vip_rules_detail);
        final TextView tv_text = (TextView) findViewById(R.id.tv_text);
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private String rules;

            @Override
            public void doTask() throws JHException {
                // Stored in a field so that success(), which runs later, can read it.
                rules = HttpUtils.get("rules", String.class);
            }

            @Override
            public void success() {
                tv_text.setText(rules);
            }

            @Override
            public void fail(String errorMessage) {
                CustomToast.showToast(VipRulesDetailActivity.this, errorMessage);
            }
        });
    }
}
