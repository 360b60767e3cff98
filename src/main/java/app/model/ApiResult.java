package app.model;

/**
 * A currency or language the store offers, as the selection lists show it: its code and name.
 */
public class ApiResult implements java.io.Serializable {

    public String code;
    public String name;
    /** A currency's market: the country the Storefront is asked in for prices in it, or null. */
    public String country;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** The sign of the currency ("$" for USD), or its code when it has no sign of its own. */
    public String getSymbol() {
        try {
            return java.util.Currency.getInstance(code).getSymbol();
        } catch (RuntimeException e) {
            return code;
        }
    }
}
