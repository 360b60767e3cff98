package androidx.constraintlayout.core.state;

import org.greenrobot.eventbus.EventBus;

import events.CheckoutStepEvent;

/**
 * Event helper: tells the checkout screen which step it is at.
 */
public final class i_2 {

    public static void c(String step, EventBus bus) {
        bus.post(new CheckoutStepEvent(step));
    }
}
