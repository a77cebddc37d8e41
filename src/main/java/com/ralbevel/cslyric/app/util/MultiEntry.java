/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.ralbevel.cslyric.app.util;

public interface MultiEntry {

}
