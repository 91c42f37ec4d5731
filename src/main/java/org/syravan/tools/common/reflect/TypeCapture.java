/*
 * Recovers a generic type argument from a parameterized subclass. For a subclass declared as
 * TypeCapture<List<String>>, capture returns List<String>.
 */
package org.syravan.tools.common.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.syravan.tools.common.Assert;

abstract class TypeCapture<T> {

    final Type capture() {
        Type superclass = getClass().getGenericSuperclass();
        Assert.isTrue(superclass instanceof ParameterizedType,
                "%s isn't parameterized type", superclass);
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

}
