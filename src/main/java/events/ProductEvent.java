package events;

import java.util.List;

/** The filters a search answer offers, for the search screen's filter bar. */
public class ProductEvent {
    public List filters;
}
