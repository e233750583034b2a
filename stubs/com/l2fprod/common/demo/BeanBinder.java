// Stand-in for l2fprod's demo BeanBinder, which no served jar holds.
package com.l2fprod.common.demo;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.beans.BeanInfo;

public class BeanBinder
{
	public BeanBinder(Object bean, PropertySheetPanel sheet, BeanInfo beanInfo)
	{
		sheet.setProperties(beanInfo.getPropertyDescriptors());
		sheet.readFromObject(bean);
		sheet.addPropertySheetChangeListener(event -> ((Property)event.getSource()).writeToObject(bean));
	}
}
