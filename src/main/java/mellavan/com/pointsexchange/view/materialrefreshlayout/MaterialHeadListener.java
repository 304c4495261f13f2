/*
 * Callbacks through which a pull-to-refresh header follows a MaterialRefreshLayout from start
 * through pulling, release and refreshing to completion.
 */
package mellavan.com.pointsexchange.view.materialrefreshlayout;

public interface MaterialHeadListener {
    public void onBegin(MaterialRefreshLayout materialRefreshLayout);

    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);

    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    public void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
