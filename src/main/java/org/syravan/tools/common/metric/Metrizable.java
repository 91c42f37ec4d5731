/*
 * Empty marker interface that declares no methods.
 */
package org.syravan.tools.common.metric;

public interface Metrizable {

}
