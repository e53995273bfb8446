/*
 * Runs ProcessClaim on 837s built from the fixture and checks which answer comes back: an 835 with
 * a set CLP segment when the member id passes, and a 997 rejecting the claim otherwise. The input
 * is always made by Build837Impl first, so these tests rely on that builder too. A 997 fed back
 * in, and bytes that hold no interchange, are also expected to give a 997 rather than an
 * exception.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.claim.process;

import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.build837;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.content;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.format;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.processClaimRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.ValidationException;

import commonj.sdo.DataObject;

import org.junit.Test;

public class ProcessClaimTest {

	/**
	 * Builds the 837 for the member id and wraps its bytes as the single claim of a
	 * ProcessClaimRequest.
	 */
	private static DataObject process(String memberId) throws ValidationException {
		byte[] edi = build837(memberId).getDataObject("ediFile").getBytes("data");
		return new ProcessClaim().process(processClaimRequest(edi));
	}

	@Test
	public void aValidMemberGetsAn835() throws ValidationException {
		DataObject response = process("M10001");
		assertEquals("835", format(response));
		assertTrue(content(response), content(response).contains("ST*835*"));
		// The expected CLP values do not come from the request: the fixture's claim id and charge
		// amount appear nowhere in them.
		assertTrue(content(response), content(response).contains("CLP*12345*1*123*21*312*"));
	}

	@Test
	public void aMemberIdWithDashGetsA997() throws ValidationException {
		DataObject response = process("M-10001");
		assertEquals("997", format(response));
		// R in both AK5 and AK9 is what the tests read as rejection, of the transaction set and of
		// the group.
		assertTrue(content(response), content(response).contains("AK5*R~\nAK9*R*"));
	}

	@Test
	public void aBlankMemberIdPasses() throws ValidationException {
		// An empty member id is expected to pass like a valid one; among these tests only the dash
		// is expected to fail.
		assertEquals("835", format(process("")));
	}

	@Test
	public void aDocumentOtherThanAn837GetsA997() throws ValidationException {
		// The 997 content answering the rejected member is resubmitted as though it were a claim.
		byte[] ack = ((DataObject) process("M-10001").getList("claims").get(0)).getBytes("content");
		assertEquals("997", format(new ProcessClaim().process(processClaimRequest(ack))));
	}

	@Test
	public void anUnparsableClaimIsRejectedByA997() throws ValidationException {
		// getBytes uses the platform charset, which is harmless here since the text is plain
		// ASCII.
		DataObject response = new ProcessClaim().process(processClaimRequest("not an interchange".getBytes()));
		assertEquals("997", format(response));
		assertTrue(content(response), content(response).contains("AK5*R~\nAK9*R*"));
	}
}
