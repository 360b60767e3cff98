package app.model;

/**
 * The result of {@link AppPlugin#computeAdjustedPrice}: the rounded price and how many decimals
 * to show. One shared instance is reused by every call.
 */
public class JsonItemParser {

    public static JsonItemParser instance;

    public double adjustedPrice;
    public int decimalPlaces;
}
