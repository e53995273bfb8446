/*
 * Resolves an individual line-of-business claim by member ID lookup in a properties file,
 * producing an 835 for a listed member and a 997 rejection for an unlisted one.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.lob.claim.process;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.ValidationException;
import com.ibm.websphere.fabric.healthcare.payer.service.util.IConstant;

import commonj.sdo.DataObject;

public class ProcessLOBClaimForIND extends ProcessLOBClaim implements IConstant {
 
	private static final String PROPERTY_FILE_NAME = "memberInfoForIND.properties";

	public DataObject processLOBClaim(DataObject processLOBClaimRequest)
			throws ValidationException {
		String memberId = processLOBClaimRequest.getString("memberId");

		// The value comes back as one comma-separated string, or null when the key is absent.
		String memberClaimDetails = loadMemberInfo(memberId,
				PROPERTY_FILE_NAME);
		
		String[] claimDetails = getTheClaimDetails(memberClaimDetails);
		// The null-or-not test on the raw value, not the split array, picks the 835 or 997 format.
		return getProcessClaimResponse (memberClaimDetails,claimDetails);
	}
}
