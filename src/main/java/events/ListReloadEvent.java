package events;

/**
 * A product list must be read again (its source changed).
 */
public class ListReloadEvent {
}
