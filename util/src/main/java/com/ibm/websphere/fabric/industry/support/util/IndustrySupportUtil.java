package com.ibm.websphere.fabric.industry.support.util;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.XSDHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

/*
 * Utility class that creates business objects, as the business object
 * factory does, from the types of the XSD schemas found on the class path
 * under xsd/BusinessObjects.xsd (each such schema imports the others).
 * The types are defined once, when this class is loaded.
 * 
 */

public final class IndustrySupportUtil {

	private static final String SCHEMA = "xsd/BusinessObjects.xsd"; //$NON-NLS-1$

	static {
		try {
			// Every copy of the schema on the class path is found, one per jar or folder, and each
			// is defined in turn.
			Enumeration<URL> schemas = IndustrySupportUtil.class.getClassLoader().getResources(SCHEMA);
			while (schemas.hasMoreElements()) {
				URL schema = schemas.nextElement();
				InputStream is = schema.openStream();
				try {
					// The schema's own location is passed, so that its imports of the other
					// schemas resolve against where it was found.
					XSDHelper.INSTANCE.define(is, schema.toExternalForm());
				} finally {
					// Closed even when define throws, so a failed schema leaves no stream open.
					is.close();
				}
			}
		} catch (IOException e) {
			// A read failure makes class loading fail; any later use of this class then gets
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	private IndustrySupportUtil() {
	}

	/**
	 * Creates a business object of the given complex type.
	 * 
	 * @param namespaceURI the namespace of the type
	 * @param typeName the name of the type
	 * @return a new data object of that type
	 */
	public static DataObject createDO(String namespaceURI, String typeName) {
		// The type must already be defined, which the static block does for every schema it found.
		return DataFactory.INSTANCE.create(namespaceURI, typeName);
	}
}
