/*
 * Checks that each Assert method throws its own exception type with the formatted message on
 * failure, and returns quietly or hands back its argument on success.
 */
package org.syravan.tools.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AssertTest {

    @Test
    void eachCheckThrowsItsDocumentedException() {
        // The message is built from a format and arguments, so "bad %d" with 3 reads "bad 3".
        assertEquals("bad 3", assertThrows(IllegalArgumentException.class,
                () -> Assert.isTrue(false, "bad %d", 3)).getMessage());
        assertThrows(IllegalStateException.class, () -> Assert.state(false, "state"));
        // notNull builds its message from the name given, as "name is null".
        assertEquals("name is null", assertThrows(NullPointerException.class,
                () -> Assert.notNull(null, "name")).getMessage());
        // hasText refuses both whitespace-only text and null.
        assertThrows(IllegalArgumentException.class, () -> Assert.hasText(" \t", "blank"));
        assertThrows(IllegalArgumentException.class, () -> Assert.hasText(null, "null"));
        Assert.isTrue(true, "never");
        Assert.state(true, "never");
        Assert.hasText(" a ", "never");
        Object value = new Object();
        // notNull returns the very object it checked, so it can be used inline.
        assertSame(value, Assert.notNull(value, "value"));
    }
}
