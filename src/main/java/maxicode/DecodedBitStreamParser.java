package maxicode;

import java.lang.reflect.Method;

/** The text rules of zxing's MaxiCode decoder (its DecodedBitStreamParser, private there). */
public final class DecodedBitStreamParser {
    /** The five code sets A-E, each mapping the 64 codeword values to characters or shift/latch marks. */
    public static final String[] SETS = (String[]) ZxingMembers.staticField("DecodedBitStreamParser", "SETS");

    static final Method GET_INT =
            ZxingMembers.staticMethod("DecodedBitStreamParser", "getInt", byte[].class, byte[].class);
    static final Method GET_MESSAGE =
            ZxingMembers.staticMethod("DecodedBitStreamParser", "getMessage", byte[].class, int.class, int.class);

    /** The number whose bits, most significant first, sit at the given 1-based bit positions. */
    public static int getInt(byte[] bytes, byte[] bitPositions) {
        return (Integer) ZxingMembers.call(GET_INT, bytes, bitPositions);
    }

    /** The text of len codewords from start, following the shifts and latches between code sets. */
    public static String getMessage(byte[] bytes, int start, int len) {
        return (String) ZxingMembers.call(GET_MESSAGE, bytes, start, len);
    }
}
