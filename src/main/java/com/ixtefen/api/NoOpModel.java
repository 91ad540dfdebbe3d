/*
 * BaseApi subclass whose only method accepts a token and does nothing.
 */
package com.ixtefen.api;

/**
 * @ClassName: NoOpModel.java
 * 
 */
public class NoOpModel extends BaseApi {

    public void handleNoOp(String token) {
    }



}
