/*
 * Mutable holder for one value; Lombok generates its constructor, getter, setter, equals, hashCode
 * and toString.
 */
package com.ralbevel.cslyric.app.util;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ChangeableValue<T> {
    private T value;

}
