package klaviyo;

/** A tapped quick action (phone, e-mail, map ...): its tag and type. */
public class QuickActionProperties {
    public String tag;
    public String type;

    public QuickActionProperties(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }
}
