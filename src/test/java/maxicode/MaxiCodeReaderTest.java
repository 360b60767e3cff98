/*
 * Checks the MaxiCode reader on symbols built in the test rather than scanned. text and setBits
 * produce codewords, symbol appends Reed-Solomon check codewords, and picture draws all 144
 * codewords as a bitmap through BitMatrixParser.BITNR before decode is called. The decoding tests
 * cover a standard text symbol (mode 4) and the two structured carrier modes, with numeric (2) and
 * alphanumeric (3) postcodes. A blank image covers the not-found case.
 */
package maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import org.junit.Test;

/** Symbols are built here from their codewords, as the MaxiCode layout places them, and pictured. */
public class MaxiCodeReaderTest {
    /**
     * Each code set is a string in which a character's index is its codeword value, so indexOf
     * turns text into codewords.
     */
    static final String SET_A = DecodedBitStreamParser.SETS[0];
    static final String SET_B = DecodedBitStreamParser.SETS[1];
    /** Bit positions of the structured carrier's primary message: postcode length + number, country, service. */
    static final byte[] POSTCODE = {39, 40, 41, 42, 31, 32, 33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20,
            21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2};
    /**
     * Together the three tables use bit positions 1, 2 and 7 to 60. Positions 3 to 6, the low four
     * bits of codeword 0, stay free for the mode that the tests OR in afterwards.
     */
    static final byte[] COUNTRY = {53, 54, 43, 44, 45, 46, 47, 48, 37, 38};
    static final byte[] SERVICE = {55, 56, 57, 58, 59, 60, 49, 50, 51, 52};

    /** Codewords of text in code set A, shifting to set B for single characters, padded to length. */
    static int[] text(String text, int length) {
        int[] codewords = new int[length];
        int n = 0;
        for (char c : text.toCharArray()) {
            if (SET_A.indexOf(c) >= 0) {
                codewords[n++] = SET_A.indexOf(c);
            } else {
                codewords[n++] = SET_A.indexOf('\ufff1');
                codewords[n++] = SET_B.indexOf(c);
            }
        }
        while (n < length) {
            codewords[n++] = SET_A.indexOf('\ufffc');
        }
        return codewords;
    }

    /**
     * Writes the low positions.length bits of value, most significant first, at 1-based bit
     * numbers of the stream, six bits per codeword with the high bit first. For example, position
     * 39 is bit 38, codeword 6, mask 1 << 3 = 8; position 1 is codeword 0, mask 32. Bits are ORed
     * in, so fields and the mode can share codeword 0.
     */
    static void setBits(int[] codewords, long value, byte[] positions) {
        for (int i = 0; i < positions.length; i++) {
            if ((value >> (positions.length - 1 - i) & 1) != 0) {
                int bit = positions[i] - 1;
                codewords[bit / 6] |= 1 << (5 - bit % 6);
            }
        }
    }

    /** The 144 codewords: 10 primary data + 10 check, then 84 secondary data + 40 check in two interleaved halves. */
    static byte[] symbol(int[] primary, int[] secondary) {
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        byte[] codewords = new byte[144];
        int[] block = new int[20];
        System.arraycopy(primary, 0, block, 0, 10);
        // encode overwrites the last 10 of the 20 slots with check codewords, so the block must
        // hold 10 data codewords followed by 10 empty slots.
        rs.encode(block, 10);
        for (int i = 0; i < 20; i++) {
            codewords[i] = (byte) block[i];
        }
        // Secondary data is split by parity: half 0 takes the even indices and half 1 the odd
        // ones, each 42 data plus 20 check codewords. The halves are woven back alternately after
        // the primary 20. For example, secondary[5] is half 1, i = 2, and lands at codewords[25].
        for (int half = 0; half < 2; half++) {
            block = new int[62];
            for (int i = 0; i < 42; i++) {
                block[i] = secondary[2 * i + half];
            }
            rs.encode(block, 20);
            for (int i = 0; i < 62; i++) {
                codewords[20 + 2 * i + half] = (byte) block[i];
            }
        }
        return codewords;
    }

    /** Pictures a symbol: 6-pixel modules, odd rows shifted half a module, orientation marks dark. */
    static BinaryBitmap picture(byte[] codewords) {
        int module = 6;
        int margin = 10;
        // Thirty columns plus the half-module shift of odd rows need 31 modules of width: 31 * 6 +
        // 20 = 206 by 33 * 6 + 20 = 218 pixels, with a 10-pixel white margin.
        int width = 31 * module + 2 * margin;
        int height = 33 * module + 2 * margin;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int pos = BitMatrixParser.BITNR[y][x];
                // A non-negative BITNR entry is a 0-based bit number, read high bit first as
                // setBits writes it. Of the negative entries only -1 is drawn dark; every other
                // negative entry stays white.
                boolean dark = pos >= 0 ? (codewords[pos / 6] >> (5 - pos % 6) & 1) != 0 : pos == -1;
                if (dark) {
                    // Odd rows start 3 pixels, half a module, further right.
                    int left = margin + x * module + (y & 1) * module / 2;
                    for (int py = margin + y * module; py < margin + (y + 1) * module; py++) {
                        java.util.Arrays.fill(pixels, py * width + left, py * width + left + module, 0xFF000000);
                    }
                }
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    /** A standard symbol (mode 4) decodes to its text, mode as error correction level. */
    @Test
    public void decodesTheTextOfAStandardSymbol() throws Exception {
        String message = "MAXICODE READ BY THE APP [2026]";
        // The message is padded to 93 codewords: after the mode, 9 go into the primary message and
        // 84 into the secondary.
        int[] data = text(message, 93);
        int[] primary = new int[10];
        primary[0] = 4;
        System.arraycopy(data, 0, primary, 1, 9);
        int[] secondary = new int[84];
        System.arraycopy(data, 9, secondary, 0, 84);

        Result result = new MaxiCodeReader().decode(picture(symbol(primary, secondary)));
        assertEquals(message, result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        // The reader reports the mode, as text, in the error correction level.
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    /** Mode 2 puts the numeric postcode, country and service class after the "[)>RS01GS96" header. */
    @Test
    public void numericCarrierFieldsFollowTheHeader() throws Exception {
        int[] primary = new int[10];
        // The top 6 of the 36 postcode bits hold the digit count, 9, and the low 30 hold the
        // number 152382802, which is below 2^30 = 1073741824.
        setBits(primary, (9L << 30) | 152382802L, POSTCODE);
        setBits(primary, 840, COUNTRY);
        setBits(primary, 1, SERVICE);
        primary[0] |= 2;
        Result result = new MaxiCodeReader().decode(picture(symbol(primary, text("[)>\u001E01\u001D96HELLO", 84))));
        // The three fields are inserted after the header, each followed by the group separator,
        // and service class 1 is written as the three digits 001.
        assertEquals("[)>\u001E01\u001D96152382802\u001D840\u001D001\u001DHELLO", result.getText());
    }

    /** Mode 3 gives an alphanumeric postcode; without the header the fields lead the text. */
    @Test
    public void alphanumericCarrierFieldsLeadAShortMessage() throws Exception {
        // Six set A indices of 6 bits each fill exactly the 36 POSTCODE bits, with the first
        // character highest, so no length field is written.
        long postcode = 0;
        for (char c : "W1A1AA".toCharArray()) {
            postcode = postcode << 6 | SET_A.indexOf(c);
        }
        int[] primary = new int[10];
        setBits(primary, postcode, POSTCODE);
        setBits(primary, 826, COUNTRY);
        setBits(primary, 12, SERVICE);
        primary[0] |= 3;
        Result result = new MaxiCodeReader().decode(picture(symbol(primary, text("HI", 84))));
        // Without the header the fields come first, each followed by the group separator, and
        // service 12 is padded to 012.
        assertEquals("W1A1AA\u001D826\u001D012\u001DHI", result.getText());
    }

    @Test
    public void blankPictureHasNoSymbol() {
        // An all-white 64 by 64 image has no dark modules to find.
        int[] white = new int[64 * 64];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(64, 64, white)));
        assertThrows(NotFoundException.class, () -> new MaxiCodeReader().decode(blank));
    }
}
