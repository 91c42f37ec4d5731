/*
 * Identity converter that returns its input unchanged, null included.
 */
package org.syravan.tools.common.convert.funcs;

import java.util.function.Function;

public class StringToStringFunc implements Function<String, String> {

    @Override
    public String apply(String s) {
        return s;
    }
}
