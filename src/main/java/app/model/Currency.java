package app.model;

/**
 * A currency the multi-currency plugin offers, by its code.
 */
public class Currency {

    private String code;

    public String getCode() {
        return code;
    }

    /**
     * A price-rounding rule: a price whose fraction lies between the bounds gets this fraction and
     * number of decimals.
     */
    public static class Tier {

        private double lowerBound;
        private double upperBound;
        private double fraction;
        private Integer decimals;

        public double getLowerBound() {
            return lowerBound;
        }

        public double getUpperBound() {
            return upperBound;
        }

        public double getFraction() {
            return fraction;
        }

        public Integer getDecimals() {
            return decimals;
        }
    }
}
