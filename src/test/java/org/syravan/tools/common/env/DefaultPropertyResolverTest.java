/*
 * Checks placeholder resolution through a locator chain of system properties and then the
 * environment. It covers nested placeholders, defaults after a colon, conversion of the result,
 * null for a missing key, and IllegalArgumentException for cycles and for placeholders that
 * resolve to nothing. Every property the tests set uses the syravan.test. prefix, so the cleanup
 * after each test removes them all. The last test asks the environment locator directly with
 * several spellings of one key.
 */
package org.syravan.tools.common.env;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.syravan.tools.common.convert.Conversion;

/**
 * The pom sets SYRAVAN_ENV_KEY for the tests.
 */
class DefaultPropertyResolverTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh resolver and chain.
     */
    private final DefaultPropertyResolver resolver = new DefaultPropertyResolver();

    DefaultPropertyResolverTest() {
        JavaSystemPropertyLocator sys = new JavaSystemPropertyLocator("system");
        sys.setParent(new SystemEnvPropertyResolver("env"));
        resolver.setPropertyLocator(sys);
    }

    private static void set(String key, String value) {
        // The prefix is what clear() matches, so every property set here is removed after the
        // test.
        System.setProperty("syravan.test." + key, value);
    }

    @AfterEach
    void clear() {
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("syravan.test."));
    }

    @Test
    void resolvesNestedAndDefaultedPlaceholders() {
        set("url", "http://${syravan.test.host}:${syravan.test.port:8080}/${syravan.env.key}");
        set("host", "${syravan.test.name}.local");
        set("name", "box");
        set("count", "${syravan.test.missing:12}");
        // url resolves host, host resolves name to give "box.local", port falls back to 8080, and
        // syravan.env.key is found in the environment through the parent locator.
        assertEquals("http://box.local:8080/from-env", resolver.getProperty("syravan.test.url", String.class));
        // The default 12 is substituted first and then converted to Integer.
        assertEquals(Integer.valueOf(12), resolver.getProperty("syravan.test.count", Integer.class));
        // A key that no locator has gives null, not an exception.
        assertNull(resolver.getProperty("syravan.test.none", String.class));
    }

    @Test
    void resolverWithoutConversionUsesTheSharedOne() {
        // getConversion returns null, which forces the shared conversion to be used instead.
        DefaultPropertyResolver noConversion = new DefaultPropertyResolver() {
            @Override
            public Conversion getConversion() {
                return null;
            }
        };
        noConversion.setPropertyLocator(new JavaSystemPropertyLocator("system"));
        set("count", "12");
        assertEquals(Integer.valueOf(12), noConversion.getProperty("syravan.test.count", Integer.class));
        assertEquals("12", noConversion.getProperty("syravan.test.count", String.class));
    }

    @Test
    void circularAndUnresolvedPlaceholdersThrow() {
        set("a", "${syravan.test.b}");
        set("b", "x${syravan.test.a}");
        set("c", "${syravan.test.none}");
        assertThrows(IllegalArgumentException.class, () -> resolver.getProperty("syravan.test.a", String.class));
        assertThrows(IllegalArgumentException.class, () -> resolver.getProperty("syravan.test.c", String.class));
    }

    @Test
    void environmentIsFoundThroughKeyVariants() {
        SystemEnvPropertyResolver env = new SystemEnvPropertyResolver("env");
        // Dots and dashes in the key map to the same variable as underscores and upper case do.
        assertEquals("from-env", env.getProperty("SYRAVAN_ENV_KEY"));
        assertEquals("from-env", env.getProperty("syravan.env.key"));
        assertEquals("from-env", env.getProperty("syravan-env-key"));
        assertEquals("from-env", env.getProperty("syravan.env-key"));
        assertNull(env.getProperty("syravan.env.other"));
    }
}
