/*
 * Builds the home screen of the points exchange: a refresh layout around a RecyclerView whose
 * HomepagerRecycleAdapter receives the member card, the points, the banners and the gift pages. A
 * pull-down runs loadData, which sets a new adapter and starts two background tasks, one for the
 * card, score and banners and one for gift page 1; a pull-up asks for the page after pageIndex.
 * pageIndex holds the last page that loaded, and adapter holds the adapter that further pages are
 * appended to.
 */
package mellavan.com.pointsexchange.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.exception.JHException;

import java.util.List;

import mellavan.com.pointsexchange.R;
import mellavan.com.pointsexchange.adapter.HomepagerRecycleAdapter;
import mellavan.com.pointsexchange.bean.BannerInfo;
import mellavan.com.pointsexchange.bean.GiftInfo;
import mellavan.com.pointsexchange.bean.MemCardInfo;
import mellavan.com.pointsexchange.bean.ScoreInfo;
import mellavan.com.pointsexchange.utils.HttpUtils;
import mellavan.com.pointsexchange.view.CustomToast;
import mellavan.com.pointsexchange.view.materialrefreshlayout.MaterialRefreshLayout;
import mellavan.com.pointsexchange.view.materialrefreshlayout.MaterialRefreshListener;

/**
 * 积分兑换首页: the member card, the banners and the gifts, page by page.
 */
public class PointExchangeMainActivity extends Activity {
    /**
     * Gifts per request; the value goes into the query string, for example
     * gifts?pageIndex=2&pageSize=6.
     */
    private static final int PAGE_SIZE = 6;
    private MaterialRefreshLayout mrl_mainactivity;
    private RecyclerView rv_mainactivity;
    private HomepagerRecycleAdapter adapter;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange_main);
        mrl_mainactivity = (MaterialRefreshLayout) findViewById(R.id.mrl_mainactivity);
        rv_mainactivity = (RecyclerView) findViewById(R.id.rv_mainactivity);
        rv_mainactivity.setLayoutManager(new LinearLayoutManager(this));
        mrl_mainactivity.setLoadMore(true);
        mrl_mainactivity.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Uses the current adapter so that the next page is appended to what is shown. If
                // no page has loaded yet, pageIndex is still 0 and page 1 is asked for.
                loadGifts(adapter, pageIndex + 1);
            }
        });
        loadData();
    }

    /**
     * Loads everything again into a new adapter, since setCenterBean only appends.
     */
    private void loadData() {
        // Each task writes into target, the adapter it was started with, so a reply that arrives
        // after a newer refresh fills its own adapter and not the one on screen.
        final HomepagerRecycleAdapter target = new HomepagerRecycleAdapter(this);
        adapter = target;
        rv_mainactivity.setAdapter(target);
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private MemCardInfo memCardInfo;
            private ScoreInfo scoreInfo;
            private List<BannerInfo> bannerInfos;

            @Override
            public void doTask() throws JHException {
                // The three requests run one after another in the same task; a JHException from
                // any of them ends doTask before the later ones run.
                memCardInfo = HttpUtils.get("member/card", MemCardInfo.class);
                scoreInfo = HttpUtils.get("member/score", ScoreInfo.class);
                bannerInfos = HttpUtils.get("banners", new TypeToken<List<BannerInfo>>() {
                }.getType());
            }

            @Override
            public void success() {
                target.setMemCardInfo(memCardInfo);
                target.setScoreInfo(scoreInfo);
                target.setBannerInfoData(bannerInfos);
                // Both outcomes end the pull-down animation, so the view is not left held open.
                mrl_mainactivity.finishRefresh();
            }

            @Override
            public void fail(String errorMessage) {
                CustomToast.showToast(PointExchangeMainActivity.this, errorMessage);
                mrl_mainactivity.finishRefresh();
            }
        });
        loadGifts(target, 1);
    }

    private void loadGifts(final HomepagerRecycleAdapter target, final int page) {
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private List<GiftInfo> giftInfos;

            @Override
            public void doTask() throws JHException {
                giftInfos = HttpUtils.get("gifts?pageIndex=" + page + "&pageSize=" + PAGE_SIZE,
                        new TypeToken<List<GiftInfo>>() {
                        }.getType());
            }

            @Override
            public void success() {
                // pageIndex moves only when a page arrives, so a failed load-more asks for the
                // same page again the next time.
                pageIndex = page;
                target.setCenterBean(giftInfos);
                // finishRefreshLoadMore also resets the pulled view, which ends the page-1 load
                // that a refresh starts as well.
                mrl_mainactivity.finishRefreshLoadMore();
            }

            @Override
            public void fail(String errorMessage) {
                CustomToast.showToast(PointExchangeMainActivity.this, errorMessage);
                mrl_mainactivity.finishRefreshLoadMore();
            }
        });
    }
}
