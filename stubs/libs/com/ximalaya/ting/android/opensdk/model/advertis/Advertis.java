/*
 * Stand-in for the Ximalaya open SDK's Advertis (not served): an ad before a sound. The ad service
 * is not rebuilt, so none is ever made.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
}
