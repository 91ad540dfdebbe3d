/*
 * Receives data to display as a list of string-keyed maps.
 */
package com.ixtefen.view.interfaces;

import java.util.HashMap;
import java.util.List;

public interface ILifeView {
    void showData(List<HashMap<String, Object>> data);
}
