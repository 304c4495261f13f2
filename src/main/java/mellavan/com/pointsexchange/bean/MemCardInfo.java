package mellavan.com.pointsexchange.bean;

/**
 * The member's card; its level name (金卡 / 银卡 / ...) picks the card style on the home page.
 */
public class MemCardInfo {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }
}
