package event;

/**
 * The cart changed (a checkout ended or a line was changed); screens that show cart state reload.
 */
public class CartRefreshEvent {
}
