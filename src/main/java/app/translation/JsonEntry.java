package app.translation;

/**
 * One text to translate and where its translation goes back: the record's type ("page", "blog",
 * "product" ...), which field (key: "keyName", "keyDesc" ...), the positions of the record and of
 * its nested items, and the text itself (value), which the translation replaces.
 */
public class JsonEntry {
    public int index;
    public String key;
    public String type;
    public String value;
    public int itemIndex;
    public int productIndex;
    public int variantIndex;
    public int infoIndex;
}
