/*
 * Parses a string with Boolean.parseBoolean: only "true", in any case, gives true, and null gives
 * false.
 */
package org.syravan.tools.common.convert.funcs;

import java.util.function.Function;

public class StringToBooleanFunc implements Function<String, Boolean> {
	@Override
	public Boolean apply(String s) {
		return Boolean.parseBoolean(s);
	}
}
