/*
 * Feeds one ClaimRequest to four line-of-business processors and checks that each answers with an
 * 835 holding its own figures, and that an unknown member gets a 997 instead. The four expected
 * CLP triples differ from class to class and none equals the request's charge amount, so each
 * class must be checked on its own.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.lob.claim.process;

import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.claimRequest;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.content;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.ValidationException;

import commonj.sdo.DataObject;

import org.junit.Test;

public class ProcessLOBClaimTest {

	private static void assert835(DataObject response, String clp) {
		assertEquals("835", format(response));
		// The leading "~\n" anchors CLP at the start of a segment, so the match also fixes CLP01
		// as 0 and CLP02 as 1 before the three figures, with 12 after them.
		assertTrue(content(response), content(response).contains("~\nCLP*0*1*" + clp + "*12*"));
	}

	@Test
	public void aKnownMemberGetsItsLinesFigures() throws ValidationException {
		DataObject request = claimRequest("M10001");
		// In each triple the third figure is the first less the second: 150.00 - 120.00 = 30.00,
		// and for IND 420.00 - 336.00 = 84.00.
		assert835(new ProcessLOBClaimForDEN().processLOBClaim(request), "150.00*120.00*30.00");
		assert835(new ProcessLOBClaimForGRP().processLOBClaim(request), "310.00*280.00*30.00");
		assert835(new ProcessLOBClaimForIND().processLOBClaim(request), "420.00*336.00*84.00");
		assert835(new ProcessLOBClaimForMED().processLOBClaim(request), "1250.00*1125.00*125.00");
	}

	@Test
	public void anUnknownMemberGetsA997() throws ValidationException {
		DataObject response = new ProcessLOBClaimForGRP().processLOBClaim(claimRequest("M10002"));
		assertEquals("997", format(response));
		assertTrue(content(response), content(response).contains("ST*997*"));
		// AK2 names the 837 being acknowledged; AK1 is expected to carry group control number 2
		// here.
		assertTrue(content(response), content(response).contains("AK1*HS*2~\nAK2*837*"));
		assertTrue(content(response), content(response).contains("AK5*R~\nAK9*R*"));
	}
}
