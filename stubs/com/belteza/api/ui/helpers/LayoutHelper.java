// Stand-in for the Belteza host's window helpers.
package com.belteza.api.ui.helpers;

import javax.swing.JFrame;

public class LayoutHelper
{
	public static JFrame getMainFrame()
	{
		return null;
	}

	public static void forceRedraw()
	{
	}
}
