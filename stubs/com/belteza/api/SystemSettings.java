// Stand-in for the Belteza host's settings: no professional licence.
package com.belteza.api;

import java.awt.Color;

public class SystemSettings
{
	private static boolean professional;

	public static boolean isProfessional()
	{
		return professional;
	}

	// For tests alone.
	public static void setProfessional(boolean professional)
	{
		SystemSettings.professional = professional;
	}

	public static int getFontSize()
	{
		return 12;
	}

	public static Color getBackColor()
	{
		return Color.BLACK;
	}

	public static Color getFontColour()
	{
		return Color.WHITE;
	}
}
