// Stand-in for the Belteza host's base of an object; no undo history.
package com.belteza.api.data;

import com.jogamp.opengl.GL2;
import com.l2fprod.common.beans.BaseBeanInfo;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.belteza.api.data.management.DBNode;

import gov.nasa.worldwind.geom.Vec4;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;

import org.osgi.framework.BundleContext;

public abstract class DataObject
{
	public static final List<DataObject> selectedObjects = new CopyOnWriteArrayList<>();

	protected String name;
	protected ImageIcon icon;
	protected final PropertySheetPanel sheet = new PropertySheetPanel();
	protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private Vec4 location = Vec4.ZERO;
	private boolean enabled;

	public DataObject(BundleContext context, ImageIcon icon, boolean a, boolean b, boolean c, boolean d)
	{
		this.icon = icon;
	}

	public Vec4 getLocationAsVec4()
	{
		return location;
	}

	public void setLocationAsVec4(Vec4 location)
	{
		this.location = location;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getName()
	{
		return name;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		pcs.addPropertyChangeListener(listener);
	}

	protected void historySnapshot()
	{
	}

	public void enableHistoryTracking(boolean enabled)
	{
	}

	protected void updatePropertySheet()
	{
		sheet.readFromObject(this);
	}

	protected boolean getNotifySelectedPeers()
	{
		return selectedObjects.indexOf(this) == 0;
	}

	protected void firePropertyChanged()
	{
		pcs.firePropertyChange("Properties", null, this);
	}

	protected void populateBeanInfo(BaseBeanInfo beanInfo)
	{
		beanInfo.addProperty("name");
	}

	protected void preRender(GL2 gl)
	{
		gl.glPushAttrib(GL2.GL_ALL_ATTRIB_BITS);
	}

	protected void postRender(GL2 gl)
	{
		gl.glPopAttrib();
	}

	protected boolean getClipSafe()
	{
		return false;
	}

	public void close()
	{
		selectedObjects.remove(this);
	}

	public DBNode toDBNode()
	{
		DBNode node = new DBNode();
		node.setProperty("Name", name);
		node.setProperty("Location", location.x + "," + location.y + "," + location.z);
		node.setProperty("Enabled", String.valueOf(enabled));
		return node;
	}

	public void fromDBNode(DBNode node)
	{
		String[] xyz = node.getProperty("Location").split(",");

		name = node.getProperty("Name");
		setLocationAsVec4(new Vec4(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2])));
		setEnabled(Boolean.parseBoolean(node.getProperty("Enabled")));
	}
}
