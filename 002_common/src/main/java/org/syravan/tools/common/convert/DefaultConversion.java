package org.syravan.tools.common.convert;

import java.util.function.Function;

import org.syravan.tools.common.convert.converters.StringToCollectionConverter;
import org.syravan.tools.common.convert.converters.StringToPrimitiveConverter;
import org.syravan.tools.common.convert.funcs.StringToArrayFunc;
import org.syravan.tools.common.convert.funcs.StringToNumberFunc;
import org.syravan.tools.common.convert.funcs.StringToPrimitiveArrayFunc;
import org.syravan.tools.common.convert.funcs.StringToStringFunc;

/**
 * Registers the built-in string conversions; the shared instance is built once and used by all
 * callers.
 */
public class DefaultConversion extends ConversionImpl {

    private static volatile DefaultConversion conversion;

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen.
     */
    public static Conversion getSharedConversion() {
        if (conversion == null) {
            synchronized (DefaultConversion.class) {
                if (conversion == null) {
                    conversion = new DefaultConversion();
                }
            }
        }
        return conversion;
    }

    private DefaultConversion() {
        addConverter(new StringToStringFunc());
        // Passes itself so each collection element is converted through the same registry.
        addConverter(new StringToCollectionConverter(this));
        addStringToNumberConverter();
        addStringToArrayConverter();
    }

    private void addStringToNumberConverter() {
        // Each public nested class is made through its no-argument constructor and must be a
        // Function.
        for (Class<?> c : StringToNumberFunc.class.getClasses()) {
            try {
                addConverter((Function<?, ?>) c.newInstance());
            } catch (Exception e) {
                // A nested class that cannot be created means a broken build, so it fails hard
                // instead of being skipped.
                throw new AssertionError(e);
            }
        }
        addConverter(new StringToPrimitiveConverter());
    }

    private void addStringToArrayConverter() {
        for (Class<?> c : StringToArrayFunc.class.getClasses()) {
            try {
                addConverter((Function<?, ?>) c.newInstance());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        for (Class<?> c : StringToPrimitiveArrayFunc.class.getClasses()) {
            try {
                addConverter((Function<?, ?>) c.newInstance());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }
}
