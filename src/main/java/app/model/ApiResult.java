package app.model;

/**
 * A currency or language the store offers, as the selection lists show it: its code and name.
 */
public class ApiResult implements java.io.Serializable {

    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
