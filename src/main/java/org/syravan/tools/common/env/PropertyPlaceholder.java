/*
 * Expands placeholders such as ${name} or ${name:default} in a string, using a caller-supplied
 * resolver for the names. parse scans for the prefix and uses findPlaceholderEndIndex to find the
 * matching suffix, counting nested openings along the way. It expands the inner name first, then
 * looks it up and expands the value before splicing it back. A set of names currently being
 * expanded detects cycles. A lazily created shared instance uses "${", "}" and ":".
 */
package org.syravan.tools.common.env;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.syravan.tools.common.Assert;
import org.syravan.tools.common.util.StringUtil;

public class PropertyPlaceholder {

    /**
     * Maps a closing suffix to its opening bracket, so nesting can be counted by the bracket
     * alone.
     */
    private static final Map<String, String> pairedPlaceHolders;

    static {
        pairedPlaceHolders = new HashMap<>(3);
        pairedPlaceHolders.put("}", "{");
        pairedPlaceHolders.put("]", "[");
        pairedPlaceHolders.put(")", "(");
    }

    private static volatile PropertyPlaceholder singleton;

    public static PropertyPlaceholder getDefaultPropertyPlaceholder() {
        if (singleton == null) {
            // The lock is the PlaceholderResolver class object; one fixed monitor for all callers
            // is what keeps creation single.
            synchronized (PlaceholderResolver.class) {
                if (singleton == null) {
                    singleton = new PropertyPlaceholder();
                }
            }
        }
        return singleton;
    }

    private final String placeholderPrefix;

    private final String placeholderSuffix;

    private final String valueSeparator;

    /**
     * Text that opens a nested level: the bracket when the prefix ends with the suffix's partner,
     * otherwise the whole prefix; with "${" and "}" it is "{".
     */
    private final String pairedPrefix;

    /**
     * When true, an unresolved placeholder stays in the text verbatim instead of throwing.
     */
    private final boolean ignoreUnresolvedPlaceholder;

    private PropertyPlaceholder() {
        this("${", "}", ":");
    }

    public PropertyPlaceholder(String placeholderPrefix, String placeholderSuffix, String valueSeparator) {
        this(placeholderPrefix, placeholderSuffix, valueSeparator, false);
    }

    public PropertyPlaceholder(String placeholderPrefix, String placeholderSuffix, String valueSeparator,
                               boolean ignoreUnresolvedPlaceholder) {
        Assert.notNull(placeholderPrefix, "placeholder prefix");
        Assert.notNull(placeholderSuffix, "placeholder suffix");
        this.placeholderPrefix = placeholderPrefix;
        this.placeholderSuffix = placeholderSuffix;
        String pairedPrefixForSuffix = pairedPlaceHolders.get(placeholderSuffix);
        if (pairedPrefixForSuffix != null && placeholderPrefix.endsWith(pairedPrefixForSuffix)) {
            this.pairedPrefix = pairedPrefixForSuffix;
        } else {
            this.pairedPrefix = placeholderPrefix;
        }
        // A null separator turns default values off.
        this.valueSeparator = valueSeparator;
        this.ignoreUnresolvedPlaceholder = ignoreUnresolvedPlaceholder;
    }

    public String replacePlaceHolders(PlaceholderResolver resolver, String value) {
        Assert.notNull(value, "value string");
        return parse(value, resolver, new HashSet<>());
    }

    String parse(String value, PlaceholderResolver resolver, Set<String> visitedPlaceholders) {
        StringBuilder sb = new StringBuilder(value);
        int startIndex = value.indexOf(placeholderPrefix);
        while (startIndex != -1) {
            int endIndex = findPlaceholderEndIndex(sb, startIndex);
            if (endIndex != -1) {
                String placeholder = sb.substring(startIndex + placeholderPrefix.length(), endIndex);
                String originPlaceholder = placeholder;
                // A name stays in the set only while it is being expanded, so a=${b} with b=${a}
                // throws, while "${a}${a}" does not.
                if (!visitedPlaceholders.add(originPlaceholder)) {
                    throw new IllegalArgumentException("Circular placeholder: " + originPlaceholder);
                }

                // The name is expanded first, so "${${env}.host}" resolves env before the outer
                // lookup.
                placeholder = parse(placeholder, resolver, visitedPlaceholders);
                String propVal = resolver.resolvePlaceholder(placeholder);
                // The whole name is tried first, so a key containing the separator can still
                // match; "${port:8080}" then looks up "port" and falls back to "8080".
                if (propVal == null && valueSeparator != null) {
                    int separatorIndex = placeholder.indexOf(valueSeparator);
                    if (separatorIndex != -1) {
                        String actualPlaceholder = placeholder.substring(0, separatorIndex);
                        String defaultValue = placeholder.substring(separatorIndex + valueSeparator.length());
                        propVal = resolver.resolvePlaceholder(actualPlaceholder);
                        if (propVal == null) {
                            propVal = defaultValue;
                        }
                    }
                }
                if (propVal != null) {
                    // The value is expanded while its name is still in the set, so a value that
                    // refers back to its own name throws.
                    propVal = parse(propVal, resolver, visitedPlaceholders);
                    sb.replace(startIndex, endIndex + placeholderSuffix.length(), propVal);
                    // The search resumes after the inserted text, which is already expanded: for
                    // "x${a}y" with a=1 the text becomes "x1y" and the search starts at index 2.
                    startIndex = sb.indexOf(placeholderPrefix, startIndex + propVal.length());
                } else if (ignoreUnresolvedPlaceholder) {
                    // The search skips past the unresolved placeholder, leaving it literal.
                    startIndex = sb.indexOf(placeholderPrefix, endIndex + placeholderSuffix.length());
                } else {
                    throw new IllegalArgumentException("Unresolved placeholder: " + placeholder + ", value: " + value);
                }
                visitedPlaceholders.remove(originPlaceholder);
            } else {
                // Without a matching suffix the rest of the text is left as is.
                startIndex = -1;
            }
        }
        return sb.toString();
    }

    /**
     * Returns the index of the suffix that closes the placeholder at fromIndex, or -1. For
     * "${a${b}}" the "{" at 4 raises nested to 1, the "}" at 6 lowers it back to 0, and the "}" at
     * 7 is returned.
     */
    int findPlaceholderEndIndex(StringBuilder sb, int fromIndex) {
        int index = fromIndex + placeholderPrefix.length();
        int nested = 0;
        while(index < sb.length()) {
            if (StringUtil.startWith(sb, index, placeholderSuffix)) {
                if (nested > 0) {
                    nested--;
                    index += placeholderSuffix.length();
                } else {
                    return index;
                }
            } else if (StringUtil.startWith(sb, index, pairedPrefix)) {
                nested++;
                index += pairedPrefix.length();
            } else {
                index++;
            }
        }
        return -1;
    }

    /**
     * Returning null for an unknown name leads to the default value, skipping, or an exception.
     */
    interface PlaceholderResolver {
        String resolvePlaceholder(String placeholder);
    }
}
