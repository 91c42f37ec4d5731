package org.syravan.tools.common.convert;

import java.util.Set;

import org.syravan.tools.common.reflect.TypeLiteral;

/**
 * 转换器接口
 *
 */
public interface Converter {

    /**
     * 执行转换操作
     *
     * @param value      原始值
     * @param sourceType 原始类型
     * @param targetType 目标类型
     * @return 转换后的结果
     */
    Object convert(Object value, TypeLiteral<?> sourceType, TypeLiteral<?> targetType);

    /**
     * 该转换器支持的类型对
     */
    Set<TypePair> getTypePairs();

}
