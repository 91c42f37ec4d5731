/*
 * Checks the JDK logging adapter against a named java.util.logging logger whose records are
 * captured in a list. It covers placeholder filling, a trailing Throwable, the Throwable overload
 * and leftover placeholders. A level below the logger's level must produce nothing. LogLevel must
 * map names and JDK levels both ways and refuse unknown ones.
 */
package org.syravan.tools.common.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class JDKLoggerTest {

    private final List<LogRecord> records = new ArrayList<>();

    /**
     * LoggerFactory.getLogger is given the same name, so it reaches this JDK logger, which the
     * field keeps referenced.
     */
    private final java.util.logging.Logger jdk = java.util.logging.Logger.getLogger("syravan.test.logger");

    JDKLoggerTest() {
        // Records go only to the capturing handler; the INFO level disables debug and trace.
        jdk.setUseParentHandlers(false);
        jdk.setLevel(Level.INFO);
        jdk.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Test
    void logsThroughJdkLoggingWithArgumentsAndThrowable() {
        Logger logger = LoggerFactory.getLogger("syravan.test.logger");
        IllegalStateException failure = new IllegalStateException();
        // Two placeholders use "a" and 2, leaving the failure as the record's thrown.
        logger.warn("action({}) failed on {}", "a", 2, failure);
        // This picks the Throwable overload, so no argument fills the placeholder and the text
        // stays "plain {}".
        logger.error("plain {}", failure);
        // There is one argument for two placeholders, so the second stays literal and nothing is
        // thrown.
        logger.info("{} and {}", "only one");

        assertEquals(3, records.size());
        assertEquals(Level.WARNING, records.get(0).getLevel());
        assertEquals("action(a) failed on 2", records.get(0).getMessage());
        assertSame(failure, records.get(0).getThrown());
        assertEquals("plain {}", records.get(1).getMessage());
        assertSame(failure, records.get(1).getThrown());
        assertEquals("only one and {}", records.get(2).getMessage());
        assertNull(records.get(2).getThrown());
    }

    @Test
    void disabledLevelLogsNothing() {
        Logger logger = LoggerFactory.getLogger("syravan.test.logger");
        assertFalse(logger.isDebugEnabled());
        assertTrue(logger.isInfoEnabled());
        logger.debug("hidden {}", 1);
        logger.trace("hidden");
        assertTrue(records.isEmpty());
    }

    @Test
    void logLevelParsesNamesAndJdkLevels() {
        assertEquals(LogLevel.WARN, LogLevel.getLogLevel("warn"));
        // DEBUG corresponds to Level.FINE.
        assertEquals(LogLevel.DEBUG, LogLevel.getLogLevel(Level.FINE));
        assertThrows(IllegalStateException.class, () -> LogLevel.getLogLevel("verbose"));
        // CONFIG has no matching LogLevel.
        assertThrows(IllegalStateException.class, () -> LogLevel.getLogLevel(Level.CONFIG));
    }
}
