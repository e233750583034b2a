/*
 * A map marker for an event that holds a name, a position and free annotation text, and draws a
 * camera-facing icon with a label in OpenGL. It saves the annotation under the Event tag as the
 * Details property and reads it back from there. The inner bean info adds a property sheet row for
 * the annotation. toggleIcon swaps between the alarm and blank images and marks the texture for
 * rebuilding, and render reloads it on the next frame before drawing.
 */
package com.belteza.event;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.TextureIO;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.demo.BeanBinder;
import com.belteza.api.Language;
import com.belteza.api.SystemSettings;
import com.belteza.api.data.DataObject;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.gl.GLUtil;
import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

public class EventObject extends DataObject
{
	private static final String ALARM_ICON	= "/icons/alarm.png";
	private static final String BLANK_ICON	= "/icons/blank.png";
	private boolean showAlarmIcon		= true;
	
	/**
	 * Shared by every instance, so one object's toggle marks the single class-wide texture for
	 * reloading.
	 */
	private static boolean rebuildTexture	= true;
	private static Texture texture			= null;
	
	private String annotationText			= "";
	
	public EventObject(String name, Vec4 position, BundleContext context)
	{
		super(	context, 
				new ImageIcon(EventObject.class.getResource(ALARM_ICON)),
				true,
				true,
				true,
				false);
		
		this.name			= name;
		setLocationAsVec4(position);
		
		new BeanBinder(this, sheet, new AlarmBeanInfo());
	}
	
	public static String getXMLTag()
	{
		return "Event";
	}
	
	public String getAnnotationText()
	{
		return this.annotationText;
	}
	
	public void setAnnotationText(String annotationText)
	{
		// Taken before the field is assigned.
		historySnapshot();
		
		this.annotationText = annotationText;
		updatePropertySheet();
		sheet.revalidate();
		
		// When peer notification is on, the same text is copied to every other selected
		// EventObject.
		if(getNotifySelectedPeers())
		{
			for(DataObject object : selectedObjects)
			{
				if(!object.equals(this) && object instanceof EventObject)
				{
					((EventObject)object).setAnnotationText(annotationText);
				}
			}
		}
		
		firePropertyChanged();
	}
	
	public void toggleIcon()
	{
		// Disabled objects are left unchanged, and each call on an enabled one alternates between
		// the two images.
		if(isEnabled())
		{
			if(showAlarmIcon)
			{
				icon = new ImageIcon(EventObject.class.getResource(ALARM_ICON));
			}
			else
			{
				icon = new ImageIcon(EventObject.class.getResource(BLANK_ICON));
			}
			
			showAlarmIcon	= !showAlarmIcon;
			rebuildTexture	= true;
			
			// The old value is passed as null, so listeners always see the change as a new value.
			pcs.firePropertyChange("Icon", null, icon);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) 
	{
		// A disabled event always gets the alarm icon back, whatever the toggle state is.
		if(!enabled)
		{
			icon = new ImageIcon(EventObject.class.getResource(ALARM_ICON));
		}
		
		super.setEnabled(enabled);
	}
	
	@Override
	public DBNode toDBNode()
	{
		DBNode node = super.toDBNode();
		node.setTagID(EventObject.getXMLTag());
		node.setProperty("Details", annotationText);
		return node;
	}

	@Override
	public void fromDBNode(DBNode node)
	{
		super.fromDBNode(node);
		// Details holds the annotation written by toDBNode.
		setAnnotationText(node.getProperty("Details"));
	}

	public class AlarmBeanInfo extends BaseBeanInfo
	{
		public AlarmBeanInfo()
		{        
			super(EventObject.class);
			
			populateBeanInfo(this);
			
			addProperty("annotationText").setCategory(Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "advanced"));
		}
	}
	
	public void render(GL2 gl, Vec4 eyePoint, boolean picking)
	{
		preRender(gl);
		
		// Loads on first use or whenever rebuildTexture is set, and destroys the previous texture
		// first to release it on the GL side.
		if(texture == null || rebuildTexture)
		{
			try
			{
				if(texture != null)
				{
					texture.destroy(gl);
				}
				
				if(showAlarmIcon)
				{
					texture = TextureIO.newTexture(EventObject.class.getResourceAsStream(ALARM_ICON), false, "");
				}
				else
				{
					texture = TextureIO.newTexture(EventObject.class.getResourceAsStream(BLANK_ICON), false, "");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if(texture != null) 
		{
			GLUtil.renderUserFacingTexture(	gl, 
											LocationHelper.project(getLocationAsVec4()), 
											texture,
											0.025f,
											0,	
											0,
											this.getClipSafe());
			
			String label = name;
			
			// For example, name Gate and annotation Open give the label Gate - Open, while a null
			// or empty annotation leaves just the name.
			if(annotationText != null && !annotationText.isEmpty())
			{
				label = label + " - " + annotationText;
			}
			
			GLUtil.renderText(	gl, 
								label,	
								LocationHelper.project(getLocationAsVec4()).add3(new Vec4(0, -SystemSettings.getFontSize() * 2, 0)), 
								SystemSettings.getBackColor(), 
								SystemSettings.getFontColour(), 
								Float.MAX_VALUE, 
								this.getClipSafe());		
		}
		
		postRender(gl);
	}
}
