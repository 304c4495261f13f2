package mellavan.com.pointsexchange.manger;

/**
 * 外部调用需实现获取登录信息接口
 */
public interface PointExchangeCallback {
    /**
     * 获取手机号
     */
    String getPhoneNumber();

    /**
     * 获取登录用户ID
     */
    String getLoginUserId();
}
