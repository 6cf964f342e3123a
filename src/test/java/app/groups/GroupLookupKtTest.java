/*
 * Checks GroupLookupKt.findGroupByName on two kinds of group collection. On the groups of a Kotlin
 * Regex match that has a named group, the lookup returns the matched text. On an empty collection
 * that only offers lookup by index, it must throw UnsupportedOperationException with a fixed
 * message.
 */
package app.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.Regex;

public class GroupLookupKtTest {

    @Test
    public void findsNamedGroupOrRefuses() {
        // find returns null when nothing matches; "in 2024" has four digits, so here there is a
        // match.
        MatchGroupCollection named = new Regex("(?<year>\\d{4})").find("in 2024", 0).getGroups();
        assertEquals("2024", GroupLookupKt.findGroupByName(named, "year").getValue());

        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> GroupLookupKt.findGroupByName(new PlainGroups(), "year"));
        assertEquals("Retrieving groups by name is not supported on this platform.", e.getMessage());
    }

    /** Groups that can be found by index only. */
    private static class PlainGroups extends AbstractCollection<MatchGroup> implements MatchGroupCollection {
        @Override
        public MatchGroup get(int index) {
            return null;
        }

        @Override
        public Iterator<MatchGroup> iterator() {
            return Collections.emptyIterator();
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
