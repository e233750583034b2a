// Example: the Belteza host's part in starting the bundle.
package com.belteza.host;

import com.belteza.api.data.DataObjectHandlerInterface;
import com.belteza.event.Activator;

import java.nio.file.Files;
import java.util.Collections;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class Host
{
	public static void main(String[] args) throws Exception
	{
		Felix framework = new Felix(Collections.singletonMap(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString()));
		framework.start();

		BundleContext context	= framework.getBundleContext();
		Activator activator		= new Activator();
		activator.start(context);
		System.out.println("Event handlers: " + context.getServiceReferences(DataObjectHandlerInterface.class, null).size());
		activator.stop(context);
		framework.stop();
	}
}
