/*
 * Stand-in for the Ximalaya open SDK's XmPlayListControl (not served): only its play modes.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    public enum PlayMode {
        /** The current sound plays over and over. */
        PLAY_MODEL_SINGLE_LOOP
    }
}
