package app.security.dn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class DnParserTest {
    /** Escaped characters are unescaped, hex values kept as written, keywords matched in any case. */
    @Test
    public void readsEscapedAndHexValues() {
        DnParser parser = new DnParser(new X500Principal(
                "CN=Acme\\, Inc.\\+1, OU=\\\"q\\\" , 1.2.3.4=#04024869, O=Org"));
        assertEquals("Acme, Inc.+1", parser.findMostSpecific("cn"));
        assertEquals("\"q\"", parser.findMostSpecific("OU"));
        assertEquals("#04024869", parser.findMostSpecific("1.2.3.4"));
        assertEquals("Org", parser.findMostSpecific("O"));
        assertNull(parser.findMostSpecific("L"));
    }

    /** The first of repeated attributes is the most specific; a kept trailing space is escaped. */
    @Test
    public void firstOfRepeatedAttributesWinsAndEscapedSpaceStays() {
        DnParser parser = new DnParser(new X500Principal("CN=leaf\\ +CN=other, OU=a, OU=b"));
        assertEquals("leaf ", parser.findMostSpecific("CN"));
        assertEquals("a", parser.findMostSpecific("OU"));
    }

    @Test
    public void nonHexDigitsAreMalformed() {
        DnParser parser = new DnParser(new X500Principal("CN=xyz"));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> parser.readHexByte(3));
        assertEquals("Malformed DN: CN=xyz", e.getMessage());
    }
}
