package mellavan.com.pointsexchange.bean;

public class SearchResultInfo {
}
