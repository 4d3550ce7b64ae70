/*
 * Stand-in for the maker's cross-promotion wall, a server-fed ad screen that is not rebuilt here:
 * a plain screen that opens.
 */
package com.template.text.on.pics.promotion;

import android.app.Activity;

public class PromoWall extends Activity {
}
