/*
 * Marks a plan request valid when the planCode of its nested RetrievePlanResponse equals one of
 * the comma-separated codes stored under planCode. validateEntirePlan calls validatePlanCode,
 * which takes the nested object, rereads the properties on every call through loadPlanInfo, then
 * splits the list and compares. The result is written as status on a response object that the
 * instance creates once and returns on every call.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.validate.plan;

import com.ibm.websphere.fabric.healthcare.payer.service.util.IConstant;
import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;

import commonj.sdo.DataObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Validates the plan code of a retrieved plan against the plan codes
 * listed in planInfo.properties.
 * 
 */
public class PlanValidationServiceImpl837 implements IConstant {
	/*
	 * Log instance for this class
	 */

	private static final Log LOG = LogFactory
			.getLog(PlanValidationServiceImpl837.class);
	
	/**
	 * Reused across calls, so the status from one request stays visible until the next successful
	 * call overwrites it.
	 */
	DataObject validatePlanResponse = IndustrySupportUtil.createDO(
			"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/schema/planMgt/ValidatePlan",
			"ValidatePlanResponse");

	public DataObject validateEntirePlan(DataObject validatePlanRequest) {
		boolean isPlanValid = false;
		try {
			isPlanValid = validatePlanCode(validatePlanRequest);
			validatePlanResponse.set("status", isPlanValid);
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"), npe);
		}
		return validatePlanResponse;
	}

	private boolean validatePlanCode(DataObject validatePlanRequest) {
		
		DataObject retrievePlanResponse = validatePlanRequest.getDataObject("RetrievePlanResponse");
		
		String planCodes = loadPlanInfo("planCode");

		StringTokenizer stTokenizer = new StringTokenizer(planCodes, ",");
		ArrayList planCodesList = new ArrayList();
		while (stTokenizer.hasMoreElements()) {
			planCodesList.add(stTokenizer.nextToken());
		}
		// Matching uses equals on the raw value, so planCode "PPO1" matches the list "HMO1,PPO1",
		// but a padded token such as " PPO1" never matches.
		if (planCodesList.contains(retrievePlanResponse.get("planCode"))) {
			return true;
		}
		return false;
	}


	private static String loadPlanInfo(String key) {
		InputStream is = PlanValidationServiceImpl837.class
				.getResourceAsStream("planInfo.properties");
		Properties properties = new Properties();
		try {
			properties.load(is);
			return properties.getProperty(key);
		} catch (IOException e) {
			LOG.error(e.getMessage());
			// An empty string gives an empty code list, so every plan is rejected when the file
			// cannot be read.
			return "";
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				LOG.error(e.getMessage());
			}
		}
	}

}
