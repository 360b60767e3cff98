package maxicode;

/** The MaxiCode module layout of zxing's decoder (its BitMatrixParser, package-private there). */
public final class BitMatrixParser {
    /**
     * For each of the 33 rows and 30 columns of the sampled grid, the position of its bit in the
     * codeword stream (codeword = position / 6, most significant bit first); negative where the
     * module holds no data (finder pattern, orientation marks, the missing end of odd rows).
     */
    public static final int[][] BITNR = (int[][]) ZxingMembers.staticField("BitMatrixParser", "BITNR");
}
