package mellavan.com.pointsexchange.manger;

/**
 * Entry of the points-exchange library: the host app hands it the callback that names the
 * logged-in member, whose card, points and records the screens then load.
 */
public class PointExchangeManager {
    private static PointExchangeManager instance;
    private PointExchangeCallback pointExchangeCallback;

    public static synchronized PointExchangeManager getInstance() {
        if (instance == null) {
            instance = new PointExchangeManager();
        }
        return instance;
    }

    public void init(PointExchangeCallback pointExchangeCallback) {
        this.pointExchangeCallback = pointExchangeCallback;
    }

    public PointExchangeCallback getPointExchangeCallback() {
        return pointExchangeCallback;
    }
}
