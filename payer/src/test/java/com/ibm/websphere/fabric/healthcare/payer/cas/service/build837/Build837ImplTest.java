/*
 * Checks that Build837Impl copies each field of a ClaimRequest into the 837 it builds, by
 * searching the generated text for whole segments. Segments end with "~" and a line break, so the
 * strings spanning several segments also pin the order in which those segments follow each other.
 * The other two tests remove parts of the request to see what the builder does without them.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.build837;

import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.claimRequest;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import commonj.sdo.DataObject;

import java.util.List;

import org.junit.Test;

public class Build837ImplTest {

	/**
	 * Reads the EDI bytes from the response's ediFile.data and decodes them one char per byte.
	 */
	private static String build(DataObject request) {
		return text(new Build837Impl().build(request).getDataObject("ediFile").getBytes("data"));
	}

	@Test
	public void buildCarriesTheRequestsValues() {
		String edi = build(claimRequest("M10001"));
		assertTrue(edi, edi.contains("NM1*IL*1*Doe*John*Q***MI*M10001~"));
		assertTrue(edi, edi.contains("DMG*D8*19750412*M~"));
		assertTrue(edi, edi.contains("NM1*PR*2*PAYER ONE*****PI*PLAN100~\nN3*400 Oak Ave~\nN4*Chicago*IL*60601~"));
		assertTrue(edi, edi.contains("NM1*QC*1*Doe*Jane*Q***MI*M10001~\nN3*12 Elm St~\nN4*Springfield*IL*62701~\nDMG*D8*20100301*F~"));
		assertTrue(edi, edi.contains("CLM*CLAIM42*150.25***11*Y*A*Y*Y~\nDTP*472*D8*20261130~"));
		assertTrue(edi, edi.contains("NM1*82*1*SMITH*****XX*1234567890~\nPRV*PE*PXC*207Q00000X~"));
		// REPLACE marks a slot the builder did not fill, as the next test shows; none may remain
		// when every field is given.
		assertFalse(edi, edi.contains("REPLACE"));
	}

	@Test
	public void aMemberWithoutAddressLeavesItsPlaceholders() {
		DataObject request = claimRequest("M10001");
		((List) request.getDataObject("memberInfo").getDataObject("contactInfo").get("address")).clear();
		String edi = build(request);
		// With no address the N3 and N4 segments are still expected, with REPLACE in each of their
		// elements.
		assertTrue(edi, edi.contains("NM1*IL*1*Doe*John*Q***MI*M10001~\nN3*REPLACE~\nN4*REPLACE*REPLACE*REPLACE~"));
	}

	@Test
	public void anAbsentSecondAddressLineAddsNothing() {
		DataObject request = claimRequest("M10001");
		// Unset rather than emptied, since the fixture sets addressLine2 to ""; this covers the
		// property being absent, where no literal "null" may reach the output.
		request.getDataObject("payerInfo/address").unset("addressLine2");
		((DataObject) request.getList("memberInfo/contactInfo/address").get(0)).unset("addressLine2");
		((DataObject) request.getList("patientInfo/contactInfo/address").get(0)).unset("addressLine2");
		String edi = build(request);
		assertFalse(edi, edi.contains("null"));
	}
}
