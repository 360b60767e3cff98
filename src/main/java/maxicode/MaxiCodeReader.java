/*
 * Decodes a MaxiCode symbol, treating the box around all black pixels as the symbol. It samples a
 * 30 by 33 module grid inside that box, gathers the bits into 144 six-bit codewords through the
 * BITNR table, and corrects the first block before reading the mode. The mode sets the size of the
 * remaining data and how the text is built. The result carries the data codewords and, as its
 * error-correction level, the mode.
 */
package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

public final class MaxiCodeReader implements Reader {
    public static final ResultPoint[] b = new ResultPoint[0];
    public final Decoder a = new Decoder();

    @Override
    public Result decode(BinaryBitmap bitmap) throws ChecksumException, FormatException, NotFoundException {
        return decode(bitmap, null);
    }

    @Override
    public Result decode(BinaryBitmap bitmap, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {

        BitMatrix image = bitmap.getBlackMatrix();
        // Bounding box of all set pixels
        int left = image.getWidth();
        // left and top start past the far edges and right and bottom start at -1, so an all-white
        // image leaves right below left and is rejected below.
        int top = image.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x32 = 0; x32 < image.getRowSize(); x32++) {
                // Rows are read as 32-bit words; word x32 covers columns x32*32 to x32*32+31, with
                // bit 0 the leftmost.
                int theBits = image.getRow(y, null).getBitArray()[x32];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    if (x32 << 5 < left) {
                        int bit = 0;
                        // Finds the lowest set bit: shifting left by 31-bit keeps only bits 0 to
                        // bit. For the word 0b1000 the loop stops at bit 3, and in word 1 that
                        // gives column 35.
                        while ((theBits << (31 - bit)) == 0) {
                            bit++;
                        }
                        if ((x32 << 5) + bit < left) {
                            left = (x32 << 5) + bit;
                        }
                    }
                    if ((x32 << 5) + 31 > right) {
                        int bit = 31;
                        while ((theBits >>> bit) == 0) {
                            bit--;
                        }
                        if ((x32 << 5) + bit > right) {
                            right = (x32 << 5) + bit;
                        }
                    }
                }
            }
        }

        int[] enclosingRectangle = (right >= left && bottom >= top) ? new int[]{left, top, right - left + 1, bottom - top + 1} : null;
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left2 = enclosingRectangle[0];
        int top2 = enclosingRectangle[1];
        int width2 = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        // Sample the 30x33 module grid; odd rows are shifted by half a module
        int rowSize = ((30 + 31) / 32);
        int[] bits = new int[(33 * rowSize)];
        for (int y2 = 0; y2 < 33; y2++) {
            // Samples each row at its centre: with height 33, row y2 maps to pixel row top2 + y2.
            int iy = top2 + ((((y2 * height) + (height / 2)) / 33));
            for (int x = 0; x < 30; x++) {
                // Column centres shift by half a module on odd rows. With width 30, column x reads
                // pixel x on even rows and x+1 on odd rows, relative to left2.
                if (image.get(((x * width2) + (width2 / 2) + (((y2 & 1) * width2) / 2)) / 30 + left2, iy)) {
                    bits[(y2 * rowSize) + (x / 32)] |= 1 << (x & 31);
                }
            }
        }

        Decoder decoder = this.a;
        // Collect the 6-bit codewords from the sampled modules
        byte[] codewords = new byte[144];
        for (int y3 = 0; y3 < 33; y3++) {
            int[] ys = BitMatrixParser.BITNR[y3];
            for (int x2 = 0; x2 < 30; x2++) {
                int pos = ys[x2];
                // Negative table entries belong to no codeword. Position pos sets bit 5 - pos % 6
                // of codeword pos / 6, most significant first, so pos 13 adds 16 to codeword 2.
                if (pos >= 0 && ((bits[(y3 * rowSize) + (x2 / 32)] >>> (x2 & 31)) & 1) != 0) {
                    codewords[pos / 6] |= (byte) (1 << (5 - (pos % 6)));
                }
            }
        }
        // The first twenty codewords are corrected before anything else, because the mode is read
        // from codewords[0].
        decoder.correctErrors(codewords, 0, 10, 10, 0);
        int mode = codewords[0] & 15;
        byte[] datawords;
        // Modes 2, 3 and 4 give 94 data codewords and mode 5 gives 78; any other mode is rejected
        // as a format error.
        if (mode != 2 && mode != 3 && mode != 4) {
            if (mode != 5) {
                throw FormatException.getFormatInstance();
            }
            decoder.correctErrors(codewords, 20, 68, 56, 1);
            decoder.correctErrors(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        } else {
            decoder.correctErrors(codewords, 20, 84, 40, 1);
            decoder.correctErrors(codewords, 20, 84, 40, 2);
            datawords = new byte[94];
        }
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Codewords 10 to 19 are left out, so datawords holds the first ten codewords followed by
        // the rest; with 94 bytes, that copies codewords 20 to 103.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

        StringBuilder result = new StringBuilder(144);
        if (mode != 2 && mode != 3) {
            if (mode != 4) {
                if (mode == 5) {
                    result.append(DecodedBitStreamParser.getMessage(datawords, 1, 77));
                }
            } else {
                result.append(DecodedBitStreamParser.getMessage(datawords, 1, 93));
            }
        } else {
            String postcode;
            String country;
            String service;
            if (mode == 2) {
                int number = DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                // The number is padded with zeros to as many digits as the second value read, so a
                // length of 5 turns 1234 into 01234.
                country = new DecimalFormat("0000000000".substring(0, DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32}))).format(number);
            } else {
                // For mode 3 the value is six characters, each a six-bit index into SETS[0].
                country = String.valueOf(new char[]{DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{39, 40, 41, 42, 31, 32})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{33, 34, 35, 36, 25, 26})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{27, 28, 29, 30, 19, 20})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{21, 22, 23, 24, 13, 14})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{15, 16, 17, 18, 7, 8})), DecodedBitStreamParser.SETS[0].charAt(DecodedBitStreamParser.getInt(datawords, new byte[]{9, 10, 11, 12, 1, 2}))});
            }
            NumberFormat numberFormat = new DecimalFormat("000");
            service = numberFormat.format(DecodedBitStreamParser.getInt(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            postcode = numberFormat.format(DecodedBitStreamParser.getInt(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            result.append(DecodedBitStreamParser.getMessage(datawords, 10, 84));
            // The three values, each followed by a group separator, go after the first nine
            // characters when the message starts with this header, and at the front otherwise.
            if (result.toString().startsWith("[)>\u001E01\u001D")) {
                result.insert(9, country + "\u001D" + service + "\u001D" + postcode + "\u001D");
            } else {
                result.insert(0, country + "\u001D" + service + "\u001D" + postcode + "\u001D");
            }
        }
        String resultString = result.toString();
        String ecLevel = String.valueOf(mode);
        Result r = new Result(resultString, datawords, b, BarcodeFormat.MAXICODE);
        if (ecLevel != null) {
            r.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return r;
    }

    @Override
    public void reset() {

    }
}
