package analytics;

/**
 * Kinds of item lists; the name is the page type handed to {@code AppUtils.createFragment}.
 */
public class ItemTypes {

    public enum ProductType {
        PRODUCT,
        CATEGORY;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }
}
