package klaviyo;

/** An opened push notification: the id it points at and the kind of that id. */
public class PushProperties {
    public String id;
    public String type;

    public PushProperties(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
