/*
 * Declares an abstract class with no members and no behaviour.
 */
package com.bramerel.frame.ads;

public abstract class ValidationHelper {
}
