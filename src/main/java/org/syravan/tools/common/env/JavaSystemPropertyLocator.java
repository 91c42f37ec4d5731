/*
 * Reads keys from JVM system properties. If a security manager denies the direct read, the read is
 * retried inside AccessController.doPrivileged, which succeeds only when this code's protection
 * domain holds the permission.
 */
package org.syravan.tools.common.env;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class JavaSystemPropertyLocator extends AbstractPropertyLocator{

    public JavaSystemPropertyLocator(String name) {
        super(name);
    }

    @Override
    public String getProperty(String key) {
        try {
            return System.getProperty(key);
        } catch (AccessControlException ace) {
            return AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getProperty(key));
        }
    }
}
