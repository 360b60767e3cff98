package app.phone;

import com.google.i18n.phonenumbers.MetadataLoader;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata;
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadataCollection;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the metadata source and two caches keyed by region code and country calling code.
 * Concurrent maps allow access from several threads at once.
 */
public final class PhoneMetadataStore {

  public final MetadataLoader phoneMetadataSource;

  // Metadata cached by region code and by country calling code.
  public final ConcurrentHashMap<String, PhoneMetadata> regionMetaData =
      new ConcurrentHashMap<String, PhoneMetadata>();
  public final ConcurrentHashMap<Integer, PhoneMetadata> countryCodeMetaData =
      new ConcurrentHashMap<Integer, PhoneMetadata>();
  public final String metadataPath =
      "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto";

  public PhoneMetadataStore(MetadataLoader phoneMetadataSource) {
    this.phoneMetadataSource = phoneMetadataSource;
  }

  /** Metadata of a region ("US"), read from its file on first use; null when there is none. */
  public PhoneMetadata getMetadataForRegion(String regionCode) {
    PhoneMetadata metadata = regionMetaData.get(regionCode);
    if (metadata == null) {
      metadata = load(regionCode);
      if (metadata != null) {
        regionMetaData.putIfAbsent(regionCode, metadata);
      }
    }
    return metadata;
  }

  /** Metadata of a calling code that belongs to no region (800, 979 ...); null when there is none. */
  public PhoneMetadata getMetadataForNonGeographicalRegion(int countryCallingCode) {
    PhoneMetadata metadata = countryCodeMetaData.get(countryCallingCode);
    if (metadata == null) {
      metadata = load(String.valueOf(countryCallingCode));
      if (metadata != null) {
        countryCodeMetaData.putIfAbsent(countryCallingCode, metadata);
      }
    }
    return metadata;
  }

  /** Reads the one-entry collection in the file metadataPath + "_" + suffix. */
  private PhoneMetadata load(String suffix) {
    String fileName = metadataPath + "_" + suffix;
    InputStream source = phoneMetadataSource.loadMetadata(fileName);
    if (source == null) {
      return null;
    }
    try (ObjectInputStream in = new ObjectInputStream(source)) {
      PhoneMetadataCollection collection = new PhoneMetadataCollection();
      collection.readExternal(in);
      return collection.getMetadataCount() == 0 ? null : collection.getMetadataList().get(0);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read phone metadata " + fileName, e);
    }
  }
}
