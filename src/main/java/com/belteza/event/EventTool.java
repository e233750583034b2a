/*
 * A handler that creates, restores and draws event markers. Its constructor registers a render
 * layer and itself as an OSGi service, then starts a one-second Swing timer that toggles each
 * tracked object's icon and requests a redraw if any of them is enabled. New events come from
 * loadData through a name prompt, or from createObjectDBNode when restoring. Both paths register
 * the object as a DataObject service and store the registration in the inherited objects map,
 * which the layer walks each frame.
 */
package com.belteza.event;

import com.jogamp.opengl.GL2;
import com.belteza.api.Api;
import com.belteza.api.Language;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.DataObjectHandler;
import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class EventTool extends DataObjectHandler
{
	private final EventLayer eventLayer	= new EventLayer();
	private final Timer timer;
		
	public EventTool(BundleContext context)
	{
		super(context);

		name			= Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "event");
		englishName		= Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "event", Locale.ENGLISH);
		icon			= new ImageIcon(EventTool.class.getClassLoader().getResource("icons/alarm.png"));
		
		RenderSettings.addRenderLayer(eventLayer);
		context.registerService(DataObjectHandlerInterface.class.getName(), this, null);
		
		
        timer = new Timer(1000, new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent e)
			{	
				// Every entry in objects is cast to EventObject, and toggleIcon itself ignores
				// disabled objects.
				Iterator<Map.Entry<DataObject, ServiceRegistration>> iterator	= objects.entrySet().iterator();
				boolean redraw											= false;
				
				while(iterator.hasNext())
				{
					EventObject obj	= (EventObject)iterator.next().getKey();
					obj.toggleIcon();
					
					if(obj.isEnabled())
					{
						redraw = true;
					}					
				}
				
				if(redraw)
				{
					LayoutHelper.forceRedraw();
				}
			}
        });
        timer.start();
	}
		
	protected void loadData(File[] files, Vec4 selectedPosition)
	{
		String name = (String)JOptionPane.showInputDialog(LayoutHelper.getMainFrame(), 
															Language.getTranslatedText("Api", "name") + ":\n", 
															Language.getTranslatedText("Api", "create") + " " + this.name, 
															JOptionPane.PLAIN_MESSAGE, 
															Api.resizeIcon(icon, 32), 
															null, this.name);
	
		// Cancel returns null and aborts, while an empty entry falls back to the tool name.
		if(name == null || name.isEmpty())
		{
			if(name == null)
			{
				return;
			}
			else
			{
				name = this.name;
			}
		}
		
		EventObject eventObject = new EventObject(name, selectedPosition, context);
		// Enabled so that the layer draws it and the timer toggles its icon.
		eventObject.setEnabled(true);
		objects.put(eventObject, context.registerService(DataObject.class.getName(), eventObject, null));
		
		eventObject.enableHistoryTracking(true);
	}
	
	public DataObject createObjectDBNode(DBNode node)
	{
		// Matches any tag that contains Event, as written by EventObject.toDBNode.
		if(node.getTagID().contains(EventObject.getXMLTag()))
		{
			// The tool name and cursor position are used only to construct the object, and
			// fromDBNode then applies the stored node.
			DataObject object	= new EventObject(name, LocationHelper.getCursorPositionAsVector(), context);
			object.fromDBNode(node);
			objects.put(object, context.registerService(DataObject.class.getName(), object, null));	
			
			// Turned on only after the node has been applied.
			object.enableHistoryTracking(true);
			
			return object;
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public void unload(DataObject object)
	{		
		// Objects of other types are ignored.
		if(supports(object))
		{
			super.unload(object);
			object.close();
		}
	}

	public boolean supports(DataObject object)
	{
		if(object instanceof EventObject)
			return true;
		else
			return false;
	}

	public boolean isWorldWindOnly()
	{
		return false;
	}

	private class EventLayer extends BeltezaRenderLayer
	{
		public EventLayer()
		{
			super(4, false, true);
		}

		@Override
		public void render(GL2 gl, Vec4 eyePoint, boolean picking)
		{			
			try
			{
				// Only enabled objects are drawn, and each one is cast to EventObject.
				for(DataObject object : objects.keySet())
				{
					if(object.isEnabled())
					{
						((EventObject)object).render(gl, eyePoint, picking);
					}
				}
			}
			finally
			{
				// Resets the GL colour to white even if an object's render throws.
				gl.glColor3f(1, 1, 1);
			}
		}
	}
}
