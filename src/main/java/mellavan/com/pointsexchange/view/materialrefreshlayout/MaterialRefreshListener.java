package mellavan.com.pointsexchange.view.materialrefreshlayout;

/**
 * 结合 MaterialRefreshLayout 使用
 * 刷新加载更多
 */
public abstract class MaterialRefreshListener {

    /**
     * 刷新回调
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 上拉加载更多
     */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){

    }

    /**
     * 上拉加载更多完成
     */
    public void onfinish(){
    }
}
