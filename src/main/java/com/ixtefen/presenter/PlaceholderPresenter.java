/*
 * Declares an empty presenter type with no fields or methods.
 */
package com.ixtefen.presenter;

public class PlaceholderPresenter {
}
