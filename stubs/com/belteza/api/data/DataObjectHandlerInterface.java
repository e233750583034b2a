// Stand-in for the Belteza host's tool interface.
package com.belteza.api.data;

import com.belteza.api.data.management.DBNode;

public interface DataObjectHandlerInterface
{
	DataObject createObjectDBNode(DBNode node);

	boolean supports(DataObject object);

	void unload(DataObject object);

	boolean isWorldWindOnly();
}
