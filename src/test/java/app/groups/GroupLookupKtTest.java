package app.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hj.m_2;
import hj.n_2;
import hj.o_2;

public class GroupLookupKtTest {

    @Test
    public void findsNamedGroupOrRefuses() {
        Matcher matcher = Pattern.compile("(?<year>\\d{4})").matcher("in 2024");
        matcher.find();
        o_2 named = name -> new m_2(matcher.group(name));
        assertEquals("2024", GroupLookupKt.findGroupByName(named, "year").value);

        n_2 plain = new n_2() { };
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> GroupLookupKt.findGroupByName(plain, "year"));
        assertEquals("Retrieving groups by name is not supported on this platform.", e.getMessage());
    }
}
