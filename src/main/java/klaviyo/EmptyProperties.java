package klaviyo;

/** Properties of an event that carries nothing beyond its name. */
public class EmptyProperties {
}
