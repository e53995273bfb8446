/*
 * Checks that MemberValidationServiceImpl837 reports status true for a listed subscriber number
 * and false for one not listed. Only the subscriber number is set on the request, so the outcome
 * can depend on nothing else.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.validate.member;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;

import commonj.sdo.DataObject;

import org.junit.Test;

public class MemberValidationServiceImpl837Test {

	private static boolean validate(String subscriberNumber) {
		DataObject request = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/fabric/2007/12/healthcare/payer/schema/memberMgt/ValidateMember",
				"ValidateMemberRequest");
		// Every other field of the ValidateMemberRequest is left unset.
		request.setString("subscriberNumber", subscriberNumber);
		return new MemberValidationServiceImpl837().process(request).getBoolean("status");
	}

	@Test
	public void aListedMemberIsValid() {
		assertTrue(validate("M10003"));
		assertFalse(validate("M10005"));
	}
}
