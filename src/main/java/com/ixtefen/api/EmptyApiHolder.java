/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixtefen.api;

public class EmptyApiHolder {

}
