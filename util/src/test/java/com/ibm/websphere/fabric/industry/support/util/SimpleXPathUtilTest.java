/*
 * Checks SimpleXPathUtil.evaluateXPath on Order objects made by IndustrySupportUtil.createDO, so a
 * schema that class loads must define Order in urn:test:order. Each test builds a fresh order and
 * reads the result's _value.
 */
package com.ibm.websphere.fabric.industry.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import commonj.sdo.DataObject;

import org.junit.Test;

public class SimpleXPathUtilTest {

	/**
	 * Each call appends one entry to lines, so the first call becomes index 0 and the second index
	 * 1; below, lines[1] is B-2 with supplier South.
	 */
	private static DataObject line(DataObject order, String sku, String supplier) {
		DataObject line = order.createDataObject("lines");
		line.setString("sku", sku);
		line.createDataObject("supplier").setString("name", supplier);
		return line;
	}

	@Test
	public void aNestedPathEndsAtItsValue() {
		DataObject order = IndustrySupportUtil.createDO("urn:test:order", "Order");
		order.createDataObject("customer").setString("name", "ACME");
		assertEquals("ACME", SimpleXPathUtil.evaluateXPath(order, "customer/name")._value);
		assertSame(order.getDataObject("customer"), SimpleXPathUtil.evaluateXPath(order, "customer")._value);
	}

	@Test
	public void anIndexSelectsOneOfManyValues() {
		DataObject order = IndustrySupportUtil.createDO("urn:test:order", "Order");
		line(order, "A-1", "North");
		line(order, "B-2", "South");
		assertEquals("South", SimpleXPathUtil.evaluateXPath(order, "lines[1]/supplier/name")._value);
		assertEquals("A-1", SimpleXPathUtil.evaluateXPath(order, "lines[0]/sku")._value);
		// A path that ends at a data object gives back that same instance, hence assertSame rather
		// than assertEquals.
		assertSame(order.getList("lines").get(1), SimpleXPathUtil.evaluateXPath(order, "lines[1]")._value);
	}

	@Test
	public void aPathThroughAnUnsetValueFindsNothing() {
		DataObject order = IndustrySupportUtil.createDO("urn:test:order", "Order");
		order.createDataObject("customer");
		// customer exists but its name was never set, so the search gives null rather than an
		// error.
		assertNull(SimpleXPathUtil.evaluateXPath(order, "customer/name")._value);
	}

	@Test
	public void aSingleValueIsTakenWhateverTheIndex() {
		DataObject order = IndustrySupportUtil.createDO("urn:test:order", "Order");
		line(order, "A-1", "North");
		// Index 3 on a one-entry list still reaches A-1, not null or an index error.
		assertEquals("A-1", SimpleXPathUtil.evaluateXPath(order, "lines[3]/sku")._value);
	}
}
