/*
 * Answers a provider-match request by checking whether the request's id appears in the
 * comma-separated ProviderId list in providerInfo.properties, read as a resource next to this
 * class. process calls validateProviderId, which rereads the file through loadProviderInfo on
 * every call, splits the list and tests membership. The boolean becomes the status of one response
 * object that the instance keeps and returns.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.matchprovider;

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

public class MatchProvider implements IConstant{
	/*
	 * Log instance for this class
	 */
	
	private static final Log LOG = LogFactory
			.getLog(MatchProvider.class);

	/**
	 * Created once per instance and returned from every call, so each call overwrites status on
	 * the same object; a call that fails before the set leaves the status from an earlier call.
	 */
	DataObject matchProviderResponse = IndustrySupportUtil.createDO("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/MatchProvider/MatchProviderResponse", "MatchProviderResponse");
	
	public DataObject process(DataObject matchProviderRequest) {
		boolean isProviderValid = false;
		try {
			isProviderValid = validateProviderId(matchProviderRequest);
			matchProviderResponse.set("status", isProviderValid);			
		}catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"),npe);
		}
		return matchProviderResponse;
	}

	private boolean validateProviderId(DataObject matchProviderRequest){
		
		String availableProviderId = loadProviderInfo("ProviderId");
		
		// Tokens are split on commas only and not trimmed, so the list "P1, P2" holds " P2" and
		// the id "P2" does not match. The empty string returned after a read error gives an empty
		// list, so the answer is false.
		StringTokenizer stTokenizer = new StringTokenizer(availableProviderId,",");
		ArrayList availableProviderIdList = new ArrayList();
		while(stTokenizer.hasMoreElements()){
			availableProviderIdList.add(stTokenizer.nextToken());
		}
		if(availableProviderIdList.contains(matchProviderRequest.get("id"))){
			return true;
		}				
		return false;
	}
	
	private static String loadProviderInfo(String key){
		InputStream is = MatchProvider.class.getResourceAsStream("providerInfo.properties");
		Properties properties = new Properties();
		try {
			properties.load(is);
			// A missing ProviderId key returns null here, and the tokenizer then throws the
			// NullPointerException that process logs.
			return properties.getProperty(key);
		} catch (IOException e) {
			LOG.error(e.getMessage());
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
