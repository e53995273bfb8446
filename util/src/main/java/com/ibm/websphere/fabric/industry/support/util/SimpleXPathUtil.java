package com.ibm.websphere.fabric.industry.support.util;

import commonj.sdo.DataObject;

import java.util.List;
import java.util.StringTokenizer;

/*
 * Utility class that can be utilized to traverse objects using a simple
 * XPath style search
 * 
 */

public class SimpleXPathUtil {

	public SimpleXPathUtil() {
	}
	

	/**
	 * Walks from root one path token at a time, each token a property name with an optional
	 * zero-based [n]. The result holds the value of the last token reached, or null once a token
	 * has no value.
	 */
	public static XPathSearchObject evaluateXPath(DataObject root, String fullPath) {
		
		XPathSearchObject<Object> result = new XPathSearchObject<>(fullPath,root);
		String tokenName = null;
		
		// Leading, trailing and doubled slashes give no empty tokens, so "/a//b" walks a, then b.
		StringTokenizer tokens = new StringTokenizer(fullPath,"/");
		
		System.out.println("FullPath : "+fullPath);
		
		DataObject resultObject = null;
		DataObject processObject = root;
		int elementIndex = 0;
		while (tokens.hasMoreElements()) {
			tokenName = (String)tokens.nextElement();
			// an index only applies to the token it is written on
			elementIndex = 0;
			boolean indexed = tokenName.endsWith("]");
			if (indexed) {
				
				int pos = tokenName.indexOf("[");
				int endPos = tokenName.indexOf("]");
				// Counts from zero, as list.get does: "item[2]" picks the third item. Text in the
				// brackets that is not a whole number throws NumberFormatException.
				elementIndex = Integer.valueOf(tokenName.substring(pos+1, endPos));
				tokenName = tokenName.substring(0, pos);
				
			}
			Object obj = processObject.get(tokenName);
			if (obj == null || obj instanceof List && ((List)obj).isEmpty()) {
				// nothing is set under this token: the path leads to no value
				result._value = null;
				break;
			}
			if (obj instanceof DataObject) {
				resultObject = (DataObject)obj;
				result._value = resultObject;
			} else if (obj instanceof java.util.List) {
				java.util.List list = (java.util.List)obj;
				if (list.size() == 1) {
					resultObject = (DataObject)list.get(0);
					result._value = resultObject;
				} else {
					// With no index this is item 0. An unindexed token so returns the whole list,
					// yet the walk goes on through its first item.
					resultObject = (DataObject)list.get(elementIndex);
					result._value = indexed ? resultObject : list;
				}
					
			} else if (obj instanceof String) {
				result._value = obj;
			} else {
				System.out.println("Unhandled class="+obj.getClass());
			}
			processObject = resultObject;
			
		}	
		
		return result;
	}
}
