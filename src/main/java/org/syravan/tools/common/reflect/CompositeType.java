/*
 * Empty marker interface that declares no methods.
 */
package org.syravan.tools.common.reflect;

public interface CompositeType {

}
