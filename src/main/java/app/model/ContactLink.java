package app.model;

/**
 * A contact link of the drawer's quick-contact bar as the map listener reads it: its id, title
 * and address.
 */
public interface ContactLink {

    Integer getId();

    String getName();

    String getAddress();
}
