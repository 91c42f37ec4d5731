/*
 * Maps library-neutral level names onto java.util.logging levels, with lookups in both directions
 * that throw IllegalStateException when nothing matches.
 */
package org.syravan.tools.common.logger;

import java.util.logging.Level;

public enum LogLevel {
    ALL(Level.ALL),
    INFO(Level.INFO),
    WARN(Level.WARNING),
    DEBUG(Level.FINE),
    TRACE(Level.FINEST),
    ERROR(Level.SEVERE);

    private final Level level;

    LogLevel(Level level) {
        this.level = level;
    }

    public static LogLevel getLogLevel(String level) {
        // Matching ignores case, so "warn" finds WARN; a null argument fails here with
        // NullPointerException.
        level = level.toUpperCase();
        for (LogLevel logLevel : values()) {
            if (logLevel.name().equals(level)) {
                return logLevel;
            }
        }
        throw new IllegalStateException("Unknown level " + level);
    }

    /**
     * Matches by equality with the stored Level, so levels with no constant here, such as CONFIG,
     * FINER or OFF, throw.
     */
    public static LogLevel getLogLevel(Level level) {
        for (LogLevel logLevel : values()) {
            if (logLevel.level.equals(level)) {
                return logLevel;
            }
        }
        throw new IllegalStateException("Unknown level " + level);
    }

    @Override
    public String toString() {
        return this.name().toUpperCase();
    }

    public Level getLevel() {
        return level;
    }

}
