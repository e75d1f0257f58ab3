/*
 * Stand-in for the Ximalaya open SDK's XmPlayerException (not served): a failure of the player.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public XmPlayerException(String message) {
        super(message);
    }
}
