/*
 * Declares a logging facade with five levels, trace through error. Each level has an enabled check
 * and overloads for a plain message, a message with a throwable, one argument or many. A getter
 * returns the logger's name.
 */
package org.syravan.tools.common.logger;

public interface Logger {

    String getLoggerName();

    boolean isTraceEnabled();

    void trace(String msg);

    /**
     * A Throwable argument binds here rather than to the Object overloads, because Throwable is
     * the more specific type.
     */
    void trace(String msg, Throwable t);

    void trace(String msg, Object arg);

    void trace(String msg, Object... args);

    boolean isDebugEnabled();

    void debug(String msg);

    void debug(String msg, Throwable t);

    void debug(String msg, Object arg);

    void debug(String msg, Object... args);

    boolean isInfoEnabled();

    void info(String msg);

    void info(String msg, Throwable t);

    void info(String msg, Object arg);

    void info(String msg, Object... args);

    boolean isWarnEnabled();

    void warn(String msg);

    void warn(String msg, Throwable t);

    void warn(String msg, Object arg);

    void warn(String msg, Object... args);

    boolean isErrorEnabled();

    void error(String msg);

    void error(String msg, Throwable t);

    void error(String msg, Object arg);

    void error(String msg, Object... args);

}
