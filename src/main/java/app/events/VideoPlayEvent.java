package app.events;

/**
 * A video on the product page started; other players pause.
 */
public class VideoPlayEvent {
}
