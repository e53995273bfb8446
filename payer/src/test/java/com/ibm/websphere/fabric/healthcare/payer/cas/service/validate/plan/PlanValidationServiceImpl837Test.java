/*
 * Checks that validateEntirePlan reports status true for a listed plan code and false for another.
 * The plan code sits inside a nested RetrievePlanResponse, the same path ClaimsUtilTest reads back
 * from getValidatePlanInformation.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.validate.plan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;

import commonj.sdo.DataObject;

import org.junit.Test;

public class PlanValidationServiceImpl837Test {

	private static boolean validate(String planCode) {
		DataObject request = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/schema/planMgt/ValidatePlan",
				"ValidatePlanRequest");
		// The nested object is created here and only its planCode is set.
		request.createDataObject("RetrievePlanResponse").setString("planCode", planCode);
		return new PlanValidationServiceImpl837().validateEntirePlan(request).getBoolean("status");
	}

	@Test
	public void aListedPlanIsValid() {
		assertTrue(validate("PLAN200"));
		assertFalse(validate("PLAN999"));
	}
}
