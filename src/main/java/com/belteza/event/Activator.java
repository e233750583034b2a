/*
 * Starts the event tool only in professional mode: start creates and opens an EventTool, and stop
 * closes it only if start made one.
 */
package com.belteza.event;

import com.belteza.api.SystemSettings;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {	
	public static final String LANGUAGE_FILE_NAME = "Event";
		
	private EventTool eventTool;	
	
	@Override
	public void start(BundleContext context) throws Exception {	
		if(SystemSettings.isProfessional()) {

			this.eventTool = new EventTool(context);
			this.eventTool.open();			
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Null when start skipped creation.
		if(this.eventTool != null) {
			this.eventTool.close();
		}
	}
}
