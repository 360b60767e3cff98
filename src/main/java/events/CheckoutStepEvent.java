package events;

/**
 * The checkout moved to a step ("shipping", ...); the checkout screen shows it.
 */
public class CheckoutStepEvent {

    public String step;

    public CheckoutStepEvent(String step) {
        this.step = step;
    }
}
