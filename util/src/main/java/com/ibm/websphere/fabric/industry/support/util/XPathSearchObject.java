package com.ibm.websphere.fabric.industry.support.util;

import commonj.sdo.DataObject;

/*
 * The result of a simple XPath style search: the path searched, the object
 * it started from, and what was found at its end.
 * 
 */

public class XPathSearchObject<T> {

	private final String _fullPath;

	private final DataObject _root;

	/**
	 * Filled in after construction; null means nothing was found at the path's end.
	 */
	public T _value;

	public XPathSearchObject(String fullPath, DataObject root) {
		_fullPath = fullPath;
		_root = root;
	}
}
