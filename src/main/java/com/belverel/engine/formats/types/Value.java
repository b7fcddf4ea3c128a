/*
 * Result of a calculation; getValue returns the raw Java object.
 */
package com.belverel.engine.formats.types;

public interface Value {

    Object getValue();
}
