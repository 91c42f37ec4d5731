/*
 * Adapts the library's Logger methods onto a java.util.logging logger. Every trace, debug, info,
 * warn and error overload funnels into one private log method, passing its LogLevel, an optional
 * Throwable and any arguments. That method returns at once when the JDK logger would drop the
 * level, so nothing is formatted for disabled levels. Otherwise it fills {} placeholders in order
 * and sends a LogRecord. The isXxxEnabled checks ask the same JDK logger with the same mapped
 * Level, so they agree with what log will drop.
 */
package org.syravan.tools.common.logger;

import java.util.logging.LogRecord;

/**
 * {@link Logger} over java.util.logging; each level goes through its {@link LogLevel}.
 */
public class JDKLogger implements Logger {

    /**
     * The wrapped JDK logger supplies the name, the level check and the handlers for every record.
     */
    private final java.util.logging.Logger logger;

    public JDKLogger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    @Override
    public String getLoggerName() {
        return logger.getName();
    }

    @Override
    public boolean isTraceEnabled() {
        return logger.isLoggable(LogLevel.TRACE.getLevel());
    }

    @Override
    public void trace(String msg) {
        log(LogLevel.TRACE, msg, null);
    }

    @Override
    public void trace(String msg, Throwable t) {
        log(LogLevel.TRACE, msg, t);
    }

    /**
     * A single argument travels as a one-element varargs array, so it fills the first {} like any
     * other argument.
     */
    @Override
    public void trace(String msg, Object arg) {
        log(LogLevel.TRACE, msg, null, arg);
    }

    @Override
    public void trace(String msg, Object... args) {
        log(LogLevel.TRACE, msg, null, args);
    }

    @Override
    public boolean isDebugEnabled() {
        return logger.isLoggable(LogLevel.DEBUG.getLevel());
    }

    @Override
    public void debug(String msg) {
        log(LogLevel.DEBUG, msg, null);
    }

    @Override
    public void debug(String msg, Throwable t) {
        log(LogLevel.DEBUG, msg, t);
    }

    @Override
    public void debug(String msg, Object arg) {
        log(LogLevel.DEBUG, msg, null, arg);
    }

    @Override
    public void debug(String msg, Object... args) {
        log(LogLevel.DEBUG, msg, null, args);
    }

    @Override
    public boolean isInfoEnabled() {
        return logger.isLoggable(LogLevel.INFO.getLevel());
    }

    @Override
    public void info(String msg) {
        log(LogLevel.INFO, msg, null);
    }

    @Override
    public void info(String msg, Throwable t) {
        log(LogLevel.INFO, msg, t);
    }

    @Override
    public void info(String msg, Object arg) {
        log(LogLevel.INFO, msg, null, arg);
    }

    @Override
    public void info(String msg, Object... args) {
        log(LogLevel.INFO, msg, null, args);
    }

    @Override
    public boolean isWarnEnabled() {
        return logger.isLoggable(LogLevel.WARN.getLevel());
    }

    @Override
    public void warn(String msg) {
        log(LogLevel.WARN, msg, null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        log(LogLevel.WARN, msg, t);
    }

    @Override
    public void warn(String msg, Object arg) {
        log(LogLevel.WARN, msg, null, arg);
    }

    @Override
    public void warn(String msg, Object... args) {
        log(LogLevel.WARN, msg, null, args);
    }

    @Override
    public boolean isErrorEnabled() {
        return logger.isLoggable(LogLevel.ERROR.getLevel());
    }

    @Override
    public void error(String msg) {
        log(LogLevel.ERROR, msg, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        log(LogLevel.ERROR, msg, t);
    }

    @Override
    public void error(String msg, Object arg) {
        log(LogLevel.ERROR, msg, null, arg);
    }

    @Override
    public void error(String msg, Object... args) {
        log(LogLevel.ERROR, msg, null, args);
    }

    /**
     * Fills each {} of the message with the next argument; a Throwable left over as the last
     * argument is logged as the record's thrown.
     */
    private void log(LogLevel level, String msg, Throwable thrown, Object... args) {
        // This check comes first, so a disabled level costs no string building. The message must
        // not be null once the level is enabled, because msg.indexOf and msg.length are called on
        // it.
        if (!logger.isLoggable(level.getLevel())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int used = 0;
        int from = 0;
        // Each pass appends the text before the next {} and then the next argument, and then moves
        // past the placeholder. The loop stops when either the arguments or the placeholders run
        // out. For "action({}) failed on {}" with "a", 2 and a failure, two passes give "action(a)
        // failed on 2" with used = 2.
        for (int at; used < args.length && (at = msg.indexOf("{}", from)) >= 0; from = at + 2) {
            sb.append(msg, from, at).append(args[used++]);
        }
        // Appends the text after the last filled placeholder; any unfilled {} stays literal, as in
        // "{} and {}" with one argument giving "only one and {}".
        sb.append(msg, from, msg.length());
        // A trailing Throwable is taken as the record's thrown only if no placeholder used it and
        // no explicit Throwable was given. In the example above, the failure is the third of three
        // arguments, with used = 2, so it becomes the thrown.
        if (thrown == null && used < args.length && args[args.length - 1] instanceof Throwable) {
            thrown = (Throwable) args[args.length - 1];
        }
        LogRecord record = new LogRecord(level.getLevel(), sb.toString());
        // The logger name is set on the record explicitly; handlers read it from the record.
        record.setLoggerName(logger.getName());
        // No source class, so handlers show the logger name instead of this facade's frame.
        record.setSourceClassName(null);
        record.setThrown(thrown);
        logger.log(record);
    }
}
