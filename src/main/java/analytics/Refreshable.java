package analytics;

/** Something on screen that can be drawn again with its current data. */
public interface Refreshable {
    void refresh();
}
