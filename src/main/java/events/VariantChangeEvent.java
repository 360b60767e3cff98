package events;

/**
 * Another variant of the product on screen was chosen; the product page shows its price and stock.
 */
public class VariantChangeEvent {
}
