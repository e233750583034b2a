// Stand-in for the Belteza host's DataObject labels.
package com.belteza.api.data;

import com.belteza.api.Language;

import java.util.ListResourceBundle;

public class DataObjectRB extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return new Object[][] {{"name", Language.getTranslatedText("Api", "name")}};
	}
}
