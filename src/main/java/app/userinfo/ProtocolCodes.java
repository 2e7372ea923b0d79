/*
 * Holds fixed integer code tables as public static arrays. KNOWN_CODES_ALT has the same 22 values
 * in the same order as KNOWN_CODES, HIGHLIGHT_CODES holds ten of those values, and two arrays are
 * empty. Java arrays are mutable, so changing an element here changes it for every reader.
 */
package app.userinfo;

public class ProtocolCodes {
    public static final int[] EMPTY_CODES = {};

    /**
     * The values are not in ascending order (312 follows 335), so a lookup must scan the array or
     * sort a copy.
     */
    public static final int[] KNOWN_CODES = {
            301,
            307,
            309,
            315,
            327,
            329,
            335,
            312,
            318,
            321,
            323,
            324,
            326,
            328,
            332,
            1011,
            1022,
            1029,
            1039,
            1057,
            1070
            ,2041
    };

    public static final int[] KNOWN_CODES_ALT = {
            301,
            307,
            309,
            315,
            327,
            329,
            335,
            312,
            318,
            321,
            323,
            324,
            326,
            328,
            332,
            1011,
            1022,
            1029,
            1039,
            1057,
            1070
            ,2041
    };

    public static final int[] HIGHLIGHT_CODES = {
            307,
            312,
            321,
            323,
            324,
            326,
            328,
            1022,
            1029,
            1039
    };

    public static final int[] EMPTY_CODES_2 = {};
}
