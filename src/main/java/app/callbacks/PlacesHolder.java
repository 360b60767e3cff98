/*
 * Pairs a shipping fragment with a PlacesClient in one immutable object, so both travel together
 * as a single value.
 */
package app.callbacks;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Holder class for PlacesClient
 */
public final class PlacesHolder {

    public final PlacesClient placesClient;
    public final CommonShippingFragment fragment;

    public PlacesHolder(CommonShippingFragment fragment, PlacesClient placesClient) {
        this.fragment = fragment;
        this.placesClient = placesClient;
    }
}
