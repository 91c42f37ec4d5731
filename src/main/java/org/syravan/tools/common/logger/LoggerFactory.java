/*
 * Chooses and holds the process-wide factory that produces Logger instances. At class load the
 * default comes from asking a component factory for implementations named SLF4J, then LOG4J, then
 * JDK, taking the first non-null one. If none is found it builds a JDKLoggerFactory, so the result
 * is never null. Static getLogger calls route through whichever default is current, and
 * setDefaultFactory replaces it.
 */
package org.syravan.tools.common.logger;

import java.util.Objects;

import org.syravan.tools.common.component.ComponentFactory;
import org.syravan.tools.common.component.ComponentFactoryImpl;

public abstract class LoggerFactory {
    public static final String SLF4J = "Slf4jFactory";
    public static final String LOG4J = "Log4jFactory";
    public static final String JDK = "JdkFactory";

    /**
     * Volatile, so a replacement made by setDefaultFactory is seen by other threads; loggers
     * already handed out are not affected.
     */
    private static volatile LoggerFactory defaultFactory = newLoggerFactory(LoggerFactory.class);

    public static LoggerFactory newLoggerFactory(Class<?> clazz) {
        return newLoggerFactory(clazz.getName());
    }

    public static LoggerFactory newLoggerFactory(String name) {
        ComponentFactory<LoggerFactory> factory
                = new ComponentFactoryImpl<>(LoggerFactory.class);
        LoggerFactory lf = factory.getInstance(SLF4J);
        if (lf != null) {
            return lf;
        }
        lf = factory.getInstance(LOG4J);
        if (lf != null) {
            return lf;
        }
        lf = factory.getInstance(JDK);
        if (lf != null) {
            return lf;
        }
        return new JDKLoggerFactory();
    }

    public static LoggerFactory getDefaultFactory() {
        return defaultFactory;
    }

    public static void setDefaultFactory(LoggerFactory defaultFactory) {
        // A null argument throws NullPointerException and leaves the current default in place.
        LoggerFactory.defaultFactory = Objects.requireNonNull(defaultFactory);
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(String name) {
        return getDefaultFactory().createLogger(name);
    }

    /**
     * Resolves through the current default factory rather than this instance, using the class
     * name.
     */
    protected Logger createLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz.getName());
    }

    protected abstract Logger createLogger(String name);
}
