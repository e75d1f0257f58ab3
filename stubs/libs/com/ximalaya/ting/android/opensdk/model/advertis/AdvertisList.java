/*
 * Stand-in for the Ximalaya open SDK's AdvertisList (not served): the ads of a sound. The ad
 * service is not rebuilt, so none is ever made.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}
