/*
 * Unchecked exception for component loading failures; both constructors prefix the message with
 * "load component(" plus the type and "): ", one also keeping a cause.
 */
package org.syravan.tools.common.component;

/**
 * the component exception.
 */
public class ComponentException extends RuntimeException {

    private static final long serialVersionUID = 5120716313013499132L;

    public ComponentException(Class<?> type, String message) {
        super("load component(" + type + "): " + message);
    }

    public ComponentException(Class<?> type, String message, Throwable cause) {
        super("load component(" + type + "): " + message, cause);
    }

}
