/*
 * Declares a package-private class with no fields or methods.
 */
package com.ixtefen.util;

class EmptyUtil {
}
