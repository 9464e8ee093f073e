/*
 * Nine anchor points, each pairing a horizontal and a vertical position.
 */
package com.brentvatne.react.scalablevideoview;

public enum PivotPoint {
	LEFT_TOP,
	LEFT_CENTER,
	LEFT_BOTTOM,
	CENTER_TOP,
	CENTER,
	CENTER_BOTTOM,
	RIGHT_TOP,
	RIGHT_CENTER,
	RIGHT_BOTTOM
}
