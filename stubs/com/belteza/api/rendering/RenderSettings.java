// Stand-in for the Belteza host's render settings.
package com.belteza.api.rendering;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RenderSettings
{
	public static final List<BeltezaRenderLayer> layers = new CopyOnWriteArrayList<>();

	public static void addRenderLayer(BeltezaRenderLayer layer)
	{
		layers.add(layer);
	}
}
