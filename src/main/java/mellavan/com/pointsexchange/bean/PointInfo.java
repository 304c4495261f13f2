/*
 * Empty class with no fields or methods; only Java's default constructor exists.
 */
package mellavan.com.pointsexchange.bean;

public class PointInfo {
}
