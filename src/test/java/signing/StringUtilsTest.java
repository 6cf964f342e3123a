/*
 * Pins down the edge cases of StringUtils: how urlEncode writes spaces and reserved characters,
 * how urlDecode reads them back, what getFileExtension gives for a trailing dot, no dot or null,
 * and how isEmpty, regionMatches and contentEquals treat null, StringBuilder and unequal lengths.
 */
package signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void urlEncodeAndDecode() {
        // Spaces become "%20" rather than "+", including doubled, leading and trailing spaces.
        assertEquals("a%20%20b", StringUtils.urlEncode("a  b"));
        assertEquals("%20a", StringUtils.urlEncode(" a"));
        assertEquals("a%20", StringUtils.urlEncode("a "));
        // "*" and "/" are percent-encoded while "~" stays as it is.
        assertEquals("x%2Ay~z%2F", StringUtils.urlEncode("x*y~z/"));
        assertEquals("", StringUtils.urlEncode(""));
        assertNull(StringUtils.urlEncode(null));
        // Decoding takes both "+" and "%20" as a space.
        assertEquals("a b c", StringUtils.urlDecode("a+b%20c"));
    }

    @Test
    public void fileExtensionAndEmptiness() {
        assertEquals("gz", StringUtils.getFileExtension("a.tar.gz"));
        // The extension is what follows the last dot, so "a." gives an empty string while a name
        // without a dot gives null.
        assertEquals("", StringUtils.getFileExtension("a."));
        assertNull(StringUtils.getFileExtension("README"));
        assertNull(StringUtils.getFileExtension(null));
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(new StringBuilder()));
        // Only length counts, so a lone space is not empty.
        assertFalse(StringUtils.isEmpty(" "));
    }

    @Test
    public void regionMatchesAndContentEquals() {
        // With ignoreCase, "AbC" from offset 1 matches "abc"; the check holds for a StringBuilder
        // as well as a String.
        assertTrue(StringUtils.regionMatches(new StringBuilder("xAbC"), true, 1, "abc", 0, 3));
        assertFalse(StringUtils.regionMatches(new StringBuilder("xAbC"), false, 1, "abc", 0, 3));
        assertTrue(StringUtils.regionMatches("xAbC", true, 1, "abc", 0, 3));

        assertTrue(StringUtils.contentEquals(null, null));
        assertFalse(StringUtils.contentEquals("a", null));
        assertTrue(StringUtils.contentEquals(new StringBuilder("abc"), "abc"));
        assertFalse(StringUtils.contentEquals(new StringBuilder("abd"), "abc"));
        // A prefix is not equal in either argument order.
        assertFalse(StringUtils.contentEquals(new StringBuilder("ab"), "abc"));
        assertFalse(StringUtils.contentEquals("abc", new StringBuilder("ab")));
    }
}
