// Stand-in for the Belteza host's base of a tool.
package com.belteza.api.data;

import gov.nasa.worldwind.geom.Vec4;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public abstract class DataObjectHandler implements DataObjectHandlerInterface
{
	protected final Map<DataObject, ServiceRegistration> objects = new ConcurrentHashMap<>();
	protected final BundleContext context;
	protected String name;
	protected String englishName;
	protected ImageIcon icon;

	public DataObjectHandler(BundleContext context)
	{
		this.context = context;
	}

	public void open()
	{
	}

	public void close()
	{
		for(DataObject object : objects.keySet())
		{
			unload(object);
		}
	}

	@Override
	public void unload(DataObject object)
	{
		objects.remove(object).unregister();
	}

	protected abstract void loadData(File[] files, Vec4 selectedPosition);
}
