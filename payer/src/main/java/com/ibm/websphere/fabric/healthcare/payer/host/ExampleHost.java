package com.ibm.websphere.fabric.healthcare.payer.host;

import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;
import com.ibm.websphere.fabric.industry.support.util.XPathSearchObject;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Example host: it plays the part of the SCA runtime (WebSphere Process
 * Server), which is not here. It creates a service with its no-argument
 * constructor (or calls a static method), hands it its arguments, and prints
 * what comes back.
 * 
 * Usage: ExampleHost CLASS METHOD [ARGUMENT...], where a DataObject argument
 * is an XML file holding the business object, a byte[] argument a file whose
 * bytes are passed, and a String argument is given as it is.
 */
public final class ExampleHost {

	private ExampleHost() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: ExampleHost CLASS METHOD [ARGUMENT...]");
			System.exit(2);
		}
		// defines the business object types before any is loaded from XML
		Class.forName(IndustrySupportUtil.class.getName());
		Class<?> service = Class.forName(args[0]);
		Method method = null;
		// When several public methods share the name and argument count, the last one returned by
		// getMethods is used, and that order is not specified.
		for (Method candidate : service.getMethods()) {
			if (candidate.getName().equals(args[1]) && candidate.getParameterTypes().length == args.length - 2) {
				method = candidate;
			}
		}
		if (method == null) {
			System.err.println(args[0] + " has no public method " + args[1] + " taking " + (args.length - 2) + " arguments");
			System.exit(2);
		}
		Object[] parameters = new Object[args.length - 2];
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = parameter(method.getParameterTypes()[i], args[i + 2]);
		}
		// A static method is called without an instance. Otherwise the class needs an accessible
		// no-argument constructor.
		Object target = Modifier.isStatic(method.getModifiers()) ? null : service.newInstance();
		try {
			print(method.invoke(target, parameters));
		} catch (InvocationTargetException e) {
			// Only the cause thrown by the service is reported. Exit status 1 marks a service
			// failure, 2 a usage error.
			System.err.println(e.getCause());
			System.exit(1);
		}
	}

	/**
	 * Any other parameter type gets the argument string itself, so such a method must take String
	 * there or invoke fails.
	 */
	private static Object parameter(Class<?> type, String argument) throws IOException {
		if (type == DataObject.class) {
			InputStream in = new FileInputStream(argument);
			try {
				return XMLHelper.INSTANCE.load(in).getRootObject();
			} finally {
				in.close();
			}
		} else if (type == byte[].class) {
			return Files.readAllBytes(Paths.get(argument));
		}
		return argument;
	}

	private static void print(Object result) throws IOException {
		if (result instanceof XPathSearchObject) {
			print(((XPathSearchObject<?>) result)._value);
		} else if (result instanceof DataObject) {
			DataObject object = (DataObject) result;
			XMLHelper.INSTANCE.save(object, object.getType().getURI(), object.getType().getName(), System.out);
			System.out.println();
		} else if (result instanceof byte[]) {
			// ISO-8859-1 maps every byte to exactly one character, so EDI data prints byte for
			// byte.
			System.out.print(new String((byte[]) result, StandardCharsets.ISO_8859_1));
		} else if (result instanceof Object[] || result instanceof List) {
			for (Object item : result instanceof List ? (List<?>) result : Arrays.asList((Object[]) result)) {
				print(item);
			}
		} else {
			System.out.println(result);
		}
	}
}
