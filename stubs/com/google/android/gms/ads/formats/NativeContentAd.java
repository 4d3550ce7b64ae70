/*
 * Stand-in for the ads SDK's native content ad, which no registry here serves; the stand-in ad
 * manager never loads one.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {
}
