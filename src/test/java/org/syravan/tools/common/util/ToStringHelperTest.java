/*
 * Checks that the helper prints the simple class name followed by its fields in order, with null
 * shown as "null".
 */
package org.syravan.tools.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ToStringHelperTest {

    static class Name {
    }

    @Test
    void buildsNameWithItsFields() {
        assertEquals("Name{a=1, b=x, c=null}",
                ToStringHelper.toBuilder(new Name()).add("a", 1).add("b", "x").add("c", (Object) null).build());
    }
}
