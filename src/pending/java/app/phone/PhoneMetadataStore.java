package app.phone;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the metadata source and two caches keyed by region code and country calling code.
 * Concurrent maps allow access from several threads at once.
 */
public final class PhoneMetadataStore {

  public final PhoneMetadataSource phoneMetadataSource;

  // Metadata cached by region code and by country calling code.
  public final ConcurrentHashMap<String, PhoneMetadata> regionMetaData =
      new ConcurrentHashMap<String, PhoneMetadata>();
  public final ConcurrentHashMap<Integer, PhoneMetadata> countryCodeMetaData =
      new ConcurrentHashMap<Integer, PhoneMetadata>();
  public final String metadataPath =
      "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto";

  public PhoneMetadataStore(PhoneMetadataSource phoneMetadataSource) {
    this.phoneMetadataSource = phoneMetadataSource;
  }
}
