/*
 * A resource bundle that returns the DataObjectRB contents plus one extra row mapping
 * annotationText to its translated label.
 */
package com.belteza.event;

import com.belteza.api.Language;
import com.belteza.api.data.DataObjectRB;

public class EventObjectRB extends DataObjectRB
{
	private static Object[][] results = null;
	
	@Override
	protected Object[][] getContents()
	{
		// Built once and cached in a static field, so later calls return the same array.
		if(results == null)
		{
			Object[][] dataArray	= super.getContents();
			// One extra row is reserved for the annotation entry.
			results					= new Object[dataArray.length + 1][2];
			
			for(int i = 0; i < dataArray.length; i++)
			{
				for(int t = 0; t < dataArray[i].length; t++)
				{
					results[i][t] = dataArray[i][t];
				}
			}
			
			results[dataArray.length][0] = "annotationText";
			results[dataArray.length][1] = Language.getTranslatedText(Activator.LANGUAGE_FILE_NAME, "annotation");		
		}
		
		return results;
	}
}
