/*
 * Looks up environment variables under relaxed key spellings. clean tries the key as given and
 * then uppercased. For each, it tries dots, then hyphens, then both replaced by underscores, and
 * returns the first spelling that has a defined variable; getProperty then reads that spelling.
 * For example, "my.app-port" can match MY_APP_PORT.
 */
package org.syravan.tools.common.env;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.syravan.tools.common.Assert;

public class SystemEnvPropertyResolver extends AbstractPropertyLocator {

    public SystemEnvPropertyResolver(String name) {
        super(name);
    }

    @Override
    public String getProperty(String key) {
        return get(clean(key));
    }

    private String clean(String key) {
        Assert.notNull(key, "the property key");
        String checkedKey = check(key);
        if (checkedKey != null) {
            return checkedKey;
        }
        String uppercase = key.toUpperCase();
        // The uppercase spellings are skipped when the key is already uppercase, avoiding repeated
        // lookups.
        if (!key.equals(uppercase)) {
            checkedKey = check(uppercase);
            if (checkedKey != null) {
                return checkedKey;
            }
        }
        // No spelling matched, so the final read is of the key as given.
        return key;
    }

    private String check(String key) {
        if (containsKey(key)) {
            return key;
        }

        // 将小数点替换为下划线
        String noDotKey = key.replace('.', '_');
        if (!key.equals(noDotKey) && containsKey(noDotKey)) {
            return noDotKey;
        }
        // 将连字符替换为下划线
        String noHyphenKey =  key.replace('-', '_');
        if (!key.equals(noHyphenKey) && containsKey(noHyphenKey)) {
            return noHyphenKey;
        }

        // 将小数点和连字符都替换为下划线
        noHyphenKey = noDotKey.replace('-', '_');
        // The combined form differs from the dot-replaced form only when the key has a hyphen, as
        // in "a.b-c" becoming "a_b_c".
        if (!noDotKey.equals(noHyphenKey) && containsKey(noHyphenKey)) {
            return noHyphenKey;
        }
        return null;
    }

    private boolean containsKey(String key) {
        return get(key) != null;
    }

    private String get(String key) {
        try {
            return System.getenv(key);
        } catch (AccessControlException ace) {
            // As with system properties, a denied read is retried with this code's own privileges.
            return AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getenv(key));
        }
    }
}
