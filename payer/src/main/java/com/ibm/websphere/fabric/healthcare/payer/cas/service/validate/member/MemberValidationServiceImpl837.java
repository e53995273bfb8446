/*
 * Validates a member by checking the request's subscriberNumber against the comma-separated id
 * list in memberInfo.properties, read as a resource next to this class. process calls
 * validateMemberId, which rereads the file through loadMemberInfo on each call, splits the list
 * and tests membership. The result becomes status on a single response object that the instance
 * holds and returns every time.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.validate.member;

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

public class MemberValidationServiceImpl837 implements IConstant{
	/*
	 * Log instance for this class
	 */
	private static final Log LOG = LogFactory
			.getLog(MemberValidationServiceImpl837.class);
	/**
	 * Shared by all calls on this instance, so a call that fails before setting status returns
	 * whatever status an earlier call left.
	 */
	DataObject validateMemberResponse = IndustrySupportUtil.createDO(
			"http://www.ibm.com/xmlns/prod/websphere/fabric/2007/12/healthcare/payer/schema/memberMgt/ValidateMember", "ValidateMemberResponse");
	
	public DataObject process(DataObject validateMemberRequest) {
		boolean isMemberValid = false;
		try {
			isMemberValid = validateMemberId(validateMemberRequest);			
			validateMemberResponse.set("status", isMemberValid);			
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"),npe);
		}
		return validateMemberResponse;
	}

	private boolean validateMemberId(DataObject memberDetailsFromEDI){
		
		// A missing id key yields null, and the tokenizer then throws a NullPointerException,
		// which process catches and logs.
		String memberIdsFromProperties = loadMemberInfo("id");
		
		StringTokenizer stTokenizer = new StringTokenizer(memberIdsFromProperties,",");
		ArrayList availableMemberIdList = new ArrayList();
		while(stTokenizer.hasMoreElements()){
			availableMemberIdList.add(stTokenizer.nextToken());
		}
		// The value is cast to String and compared exactly, so "M100" matches a listed "M100" but
		// not the " M100" left by a space after a comma.
		String memberId = (String)memberDetailsFromEDI.get("subscriberNumber");
		if(availableMemberIdList.contains(memberId)){
			return true;
		}				
		return false;
	}
	
	private static String loadMemberInfo(String key){
		InputStream is = MemberValidationServiceImpl837.class.getResourceAsStream("memberInfo.properties");
		Properties properties = new Properties();
		try {
			properties.load(is);
			return properties.getProperty(key);
		} catch (IOException e) {
			LOG.error(e.getMessage());
			// The empty string tokenizes to no ids, so every member is reported invalid when the
			// file cannot be read.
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
