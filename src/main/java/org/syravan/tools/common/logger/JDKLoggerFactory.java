/*
 * Supplies loggers backed by java.util.logging, registered as a singleton under the JDK factory
 * name.
 */
package org.syravan.tools.common.logger;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Named(LoggerFactory.JDK)
public class JDKLoggerFactory extends LoggerFactory{

    @Override
    protected Logger createLogger(String name) {
        return new JDKLogger(java.util.logging.Logger.getLogger(name));
    }

}
