// Stand-in for the media library's Util (util.Util): the two helpers that the code calls.
package util;

public final class Util {

    /** Splits value around matches of the regular expression, keeping trailing empty pieces. */
    public static String[] split(String value, String regex) {
        return value.split(regex, -1);
    }

    /** Gives value unchanged, as non-null to the caller. */
    public static <T> T castNonNull(T value) {
        return value;
    }
}
