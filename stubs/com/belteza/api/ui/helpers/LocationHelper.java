// Stand-in for the Belteza host's globe helpers.
package com.belteza.api.ui.helpers;

import gov.nasa.worldwind.geom.Vec4;

public class LocationHelper
{
	public static Vec4 project(Vec4 point)
	{
		return point;
	}

	public static Vec4 getCursorPositionAsVector()
	{
		return Vec4.ZERO;
	}
}
