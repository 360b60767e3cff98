package util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The MD5 hash of a text in hex; null when it cannot be computed. */
public final class Hashing {

    private Hashing() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
