/*
 * Builds one lazily created conversion registry preloaded with string-based converters: string,
 * boolean, collection, every public nested function class of the number, array and primitive-array
 * function holders, and primitive targets. getSharedConversion creates it on first call, and the
 * private constructor does all the registration, so callers only ever get the filled instance.
 */
package org.syravan.tools.common.convert;

import java.util.function.Function;

import org.syravan.tools.common.convert.converters.StringToCollectionConverter;
import org.syravan.tools.common.convert.converters.StringToPrimitiveConverter;
import org.syravan.tools.common.convert.funcs.StringToArrayFunc;
import org.syravan.tools.common.convert.funcs.StringToBooleanFunc;
import org.syravan.tools.common.convert.funcs.StringToNumberFunc;
import org.syravan.tools.common.convert.funcs.StringToPrimitiveArrayFunc;
import org.syravan.tools.common.convert.funcs.StringToStringFunc;

public class DefaultConversion extends ConversionImpl {
	/**
	 * Volatile so the double-checked read in getSharedConversion sees a fully constructed
	 * instance.
	 */
	private static volatile DefaultConversion conversion;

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
		addConverter(new StringToBooleanFunc());
		// Receives this conversion while it is still being built, before the number and array
		// converters are added.
		addConverter(new StringToCollectionConverter(this));

		// add number converters
		addStringToNumberConverter();

		// add array converters
		addStringToArrayConverter();
	}

	private void addStringToNumberConverter() {
		// getClasses yields the public member classes; each must have an accessible no-arg
		// constructor, or registration aborts with AssertionError.
		Class<?>[] clses = StringToNumberFunc.class.getClasses();
		for (Class<?> cls : clses) {
			try {
				addConverter((Function<?, ?>) cls.newInstance());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}

		addConverter(new StringToPrimitiveConverter());
	}

	private void addStringToArrayConverter() {
		Class<?>[] clses = StringToArrayFunc.class.getClasses();
		for (Class<?> cls : clses) {
			try {
				addConverter((Function<?, ?>) cls.newInstance());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}

		clses = StringToPrimitiveArrayFunc.class.getClasses();
		for (Class<?> cls : clses) {
			try {
				addConverter((Function<?, ?>) cls.newInstance());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}
}
