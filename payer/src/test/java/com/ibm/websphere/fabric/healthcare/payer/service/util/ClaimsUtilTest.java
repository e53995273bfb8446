/*
 * Checks the ClaimsUtil readers against real service output. The validator's response to a fixture
 * 837 must yield back the member, provider, payer and plan values put into the request, and
 * ProcessClaim's 835 must yield the claim figures. Readers given no interchange, or no data, are
 * expected to throw ValidationException, except getErrorMessageFrom997Response, which answers
 * null. getCombined997Response and getErrorMessageFrom997Response are tested as a pair, with the
 * flags read back being the inverse of the statuses written in.
 */
package com.ibm.websphere.fabric.healthcare.payer.service.util;

import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.build837;
import static com.ibm.websphere.fabric.healthcare.payer.ClaimFixtures.processClaimRequest;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.claim.process.ProcessClaim;
import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.EDIValidationServiceImpl;
import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.ValidationException;

import commonj.sdo.DataObject;

import org.junit.Test;

public class ClaimsUtilTest {

	@Test
	public void theBuildsValuesComeBackOutOfTheValidatorsResponse() throws ValidationException {
		// The readers take the validator's response, in which a valid 837 comes back unchanged as
		// the acknowledgement data.
		DataObject validated = new EDIValidationServiceImpl().process(build837("M10001"));

		assertEquals("M10001", ClaimsUtil.getMemberID(validated));
		DataObject member = ClaimsUtil.getMemberInformation(validated);
		// Joined with spaces so one assertion checks five fields in order; a field the reader left
		// unset would show as "null".
		assertEquals("Doe John Q 19750412 M", member.getString("lastName") + " " + member.getString("firstName")
				+ " " + member.getString("middleName") + " " + member.getString("dateofBirth") + " " + member.getString("gender"));
		// The first entry of the address list; the fixture gives each person a single address.
		DataObject address = (DataObject) member.getDataObject("contactInfo").getList("address").get(0);
		assertEquals("12 Elm St Springfield IL 62701", address.getString("addressLine1") + " "
				+ address.getString("city/name") + " " + address.getString("state/name") + " " + address.getString("postalCode"));

		DataObject provider = ClaimsUtil.getProviderInformation(validated);
		assertEquals("SMITH XX 1234567890 207Q00000X", provider.getString("providerName") + " " + provider.getString("idType")
				+ " " + provider.getString("id") + " " + provider.getString("speciality"));

		DataObject payer = ClaimsUtil.getPayerInformation(validated);
		assertEquals("PAYER ONE PLAN100 400 Oak Ave Chicago IL 60601", payer.getString("payerName") + " " + payer.getString("planId")
				+ " " + payer.getString("address/addressLine1") + " " + payer.getString("address/city/name")
				+ " " + payer.getString("address/state/name") + " " + payer.getString("address/postalCode"));

		// The payer's planId is expected as planCode inside RetrievePlanResponse, the shape
		// PlanValidationServiceImpl837Test sends.
		assertEquals("PLAN100", ClaimsUtil.getValidatePlanInformation(validated).getString("RetrievePlanResponse/planCode"));
	}

	@Test
	public void aClaimResponseComesOutOfThe835OrThe997() throws ValidationException {
		byte[] edi = build837("M10001").getDataObject("ediFile").getBytes("data");
		DataObject claim = ClaimsUtil.getClaimDetails(new ProcessClaim().process(processClaimRequest(edi)));
		// These match the second, fourth and fifth elements of the CLP ProcessClaimTest expects,
		// "CLP*12345*1*123*21*312*": status 1, total 21 and patient responsibility 312.
		assertEquals("1 21 312", claim.getString("ClaimStatus") + " " + claim.getString("totalClaimAmount")
				+ " " + claim.getString("patientResponsibility"));
		// Only the prefix is checked: the claim id must start with CLM000, and the rest is not
		// fixed here.
		assertEquals(0, claim.getString("claimId").indexOf("CLM000"));

		// Even a null input is expected to give a response, holding fixed failure text.
		DataObject failed = ClaimsUtil.getClaimResponseFor997(null);
		assertEquals("Transaction Failed 997", failed.getString("errorReason") + " " + failed.getString("formatType"));
	}

	@Test
	public void aReaderGivenNoEdiThrows() throws ValidationException {
		DataObject validated = new EDIValidationServiceImpl().process(build837("M10001"));
		// The rest of the response stays intact, so only the replaced EDI bytes can make the
		// readers below fail.
		validated.getDataObject("acknowledgement").setBytes("data", "not an interchange".getBytes());
		assertThrows(ValidationException.class, () -> ClaimsUtil.getMemberInformation(validated));
		assertThrows(ValidationException.class, () -> ClaimsUtil.getMemberID(validated));
		assertThrows(ValidationException.class, () -> ClaimsUtil.getProviderInformation(validated));
		assertThrows(ValidationException.class, () -> ClaimsUtil.getPayerInformation(validated));
		// With data absent rather than unparsable, getMemberID must still throw.
		validated.getDataObject("acknowledgement").unset("data");
		assertThrows(ValidationException.class, () -> ClaimsUtil.getMemberID(validated));
		assertThrows(ValidationException.class,
				() -> ClaimsUtil.getClaimDetails(processClaimRequest("not an interchange".getBytes())));
	}

	private static String[] roundTrip(String provider, String member, String plan) {
		// Writes a combined 997 from the three statuses and reads the three flags back out of it.
		return ClaimsUtil.getErrorMessageFrom997Response(ClaimsUtil.getCombined997Response(provider, member, plan));
	}

	@Test
	public void theCombined997FlagsEachFailedCheck() {
		// each status: provider, member, plan; "true" in the answer means that check failed
		assertArrayEquals(new String[] { "true", "false", "false" }, roundTrip("false", "true", "true"));
		assertArrayEquals(new String[] { "false", "true", "false" }, roundTrip("true", "false", "true"));
		assertArrayEquals(new String[] { "false", "false", "true" }, roundTrip("true", "true", "false"));
		// All three checks failed, so every flag reads back as "true".
		assertArrayEquals(new String[] { "true", "true", "true" }, roundTrip("false", "false", "false"));
		// All three passed; the 997 still parses and gives three "false" flags rather than null.
		assertArrayEquals(new String[] { "false", "false", "false" }, roundTrip("true", "true", "true"));
	}

	@Test
	public void aReaderGivenNoX12AnswersNull() {
		// Unlike the readers above, which throw on such input, this one answers null.
		assertNull(ClaimsUtil.getErrorMessageFrom997Response("not an interchange".getBytes()));
	}
}
