/*
 * Holds three parallel static arrays that describe the recommended apps, matched by index: icon
 * resource, display name and store package. recomAppNum gives their shared count.
 */
package com.zensarix.colorink;

/**
 * The recommended apps that the settings screen shows four of: icon, name and package.
 */
public class MainActivity {
	public static int[] recommAppsIcon = { R.drawable.recom_app1, R.drawable.recom_app2,
			R.drawable.recom_app3, R.drawable.recom_app4, R.drawable.recom_app5 };
	public static String[] recommAppsName = { "Ink Drops", "Pink Petals", "Sun Rays",
			"Slate Rain", "Cocoa Swirl" };
	public static String[] recommAppsPacName = { "com.zensarix.inkdrops",
			"com.zensarix.pinkpetals", "com.zensarix.sunrays", "com.zensarix.slaterain",
			"com.zensarix.cocoaswirl" };
	/**
	 * This is counted from the package array only, so the icon and name arrays must keep the same
	 * length and order, or lookups by index go wrong.
	 */
	public static int recomAppNum = recommAppsPacName.length;
}
