/*
 * Checks the acknowledgement EDIValidationServiceImpl puts in its response. A valid 837 is
 * expected back byte for byte, while a dash in the member id, or data holding no interchange,
 * yields a 997 that rejects it. Missing data is the one case expected to throw a
 * ValidationException, whose exact message is checked.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.validation;

import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.build837;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import commonj.sdo.DataObject;

import org.junit.Test;

public class EDIValidationServiceImplTest {

	private static byte[] acknowledgement(DataObject request) throws ValidationException {
		return new EDIValidationServiceImpl().process(request).getDataObject("acknowledgement").getBytes("data");
	}

	@Test
	public void aValid837ComesBackAsItWas() throws ValidationException {
		DataObject built = build837("M10001");
		// Compared as bytes, so any change to separators, line breaks or element text would fail
		// this test.
		assertArrayEquals(built.getDataObject("ediFile").getBytes("data"), acknowledgement(built));
	}

	@Test
	public void aMemberIdWithDashIsRejectedBy997() throws ValidationException {
		String ack = text(acknowledgement(build837("M-10001")));
		assertTrue(ack, ack.contains("ST*997*"));
		// AK1 is expected with group control number 1 here, and AK2 names the 837 transaction set.
		assertTrue(ack, ack.contains("AK1*HS*1~\nAK2*837*"));
		assertTrue(ack, ack.contains("AK5*R~\nAK9*R*"));
	}

	@Test
	public void unparsableDataIsRejectedByA997() throws ValidationException {
		DataObject built = build837("M10001");
		built.getDataObject("ediFile").setBytes("data", "not an interchange".getBytes());
		String ack = text(acknowledgement(built));
		assertTrue(ack, ack.contains("ST*997*"));
		assertTrue(ack, ack.contains("AK5*R~\nAK9*R*"));
	}

	@Test
	public void missingDataIsAValidationException() {
		DataObject built = build837("M10001");
		// Unset, not emptied: the data property is absent altogether.
		built.getDataObject("ediFile").unset("data");
		try {
			new EDIValidationServiceImpl().process(built);
		} catch (ValidationException e) {
			assertEquals("The EDI data is missing.", e.getMessage());
			// Returning here skips the AssertionError below, which is reached only if process
			// returns normally; any other exception still fails the test.
			return;
		}
		throw new AssertionError("no ValidationException");
	}
}
