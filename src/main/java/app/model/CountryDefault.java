package app.model;

/**
 * The currency the multi-currency plugin gives shoppers of one country by default.
 */
public class CountryDefault {

    private String countryCode;
    private String currencyCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
