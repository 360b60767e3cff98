// Stand-in for the Google Places SDK's client (not served by Maven Central): the app only holds it.
package com.google.android.libraries.places.api.net;

/** The Places client the shipping step keeps for address suggestions. */
public interface PlacesClient {
}
