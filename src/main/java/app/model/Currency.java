package app.model;

import java.util.List;

/**
 * A currency the multi-currency plugin offers, by its code, with the countries it is the currency
 * of.
 */
public class Currency {

    private String code;
    private List<Country> countries;

    public String getCode() {
        return code;
    }

    public String getCurrencyCode() {
        return code;
    }

    public List<Country> getCountries() {
        return countries;
    }

    /** A country, by its code, whose shoppers get this currency. */
    public static class Country {

        private String code;

        public String getCode() {
            return code;
        }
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
