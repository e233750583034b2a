// Stand-in for the Belteza host's DB node, in memory.
package com.belteza.api.data.management;

import java.util.Properties;

public class DBNode extends Properties
{
	private String tagID;

	public String getTagID()
	{
		return tagID;
	}

	public void setTagID(String tagID)
	{
		this.tagID = tagID;
	}
}
