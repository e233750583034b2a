// Stand-in for the Belteza host's translations.
package com.belteza.api;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Language
{
	public static String getTranslatedText(String file, String key)
	{
		return getTranslatedText(file, key, Locale.getDefault());
	}

	public static String getTranslatedText(String file, String key, Locale locale)
	{
		try
		{
			return ResourceBundle.getBundle(file, locale).getString(key);
		}
		catch(MissingResourceException e)
		{
			return key;
		}
	}
}
