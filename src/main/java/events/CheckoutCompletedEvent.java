package events;

/**
 * The web checkout ended with an order; the cart is emptied and the screens showing it reload.
 */
public class CheckoutCompletedEvent {
}
