package com.ibm.websphere.fabric.healthcare.payer.cas.service.lob.claim.process;

import com.ibm.websphere.fabric.healthcare.payer.service.util.EdiUtils;
import com.ibm.websphere.fabric.healthcare.payer.service.util.IConstant;
import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;
import com.webify.shared.edi.model.EDIInterchange;
import com.webify.shared.edi.model.EDITransaction;
import com.webify.shared.edi.model.LoopFunctionalGroup;
import com.webify.shared.edi.model.hipaa835.Hipaa835Document;
import com.webify.shared.edi.model.hipaa835.Loop2000;
import com.webify.shared.edi.model.hipaa835.Loop2100;
import com.webify.shared.edi.model.hipaa837p.Hipaa837pDocument;
import com.webify.shared.edi.model.hipaa837p.Loop2010BA;
import com.webify.shared.edi.model.hipaa997.Hipaa997Document;
import com.webify.shared.edi.model.hipaa997.LoopUnnamed0;

import commonj.sdo.DataObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds claim responses from skeleton files plus claim details that the caller supplies as a
 * comma-separated string.
 */
public class ProcessLOBClaim implements IConstant {

	private static final Log LOG = LogFactory.getLog(ProcessLOBClaim.class);

	/**
	 * This method parses the edi interchange and pulls out the HipaaDocument
	 * 
	 * @param ediInter
	 *            : com.webify.shared.edi.model.EDIInterchange
	 * @return EDITransaction: com.webify.shared.edi.model.EDITransaction
	 * 
	 */
	private static EDITransaction getHipaaDocument(EDIInterchange ediInter) {
		// Reads only the first document of the first functional group. A group with no documents
		// throws.
		List functionalGroupList = ediInter.getFunctionalGroups();
		if (functionalGroupList != null && !functionalGroupList.isEmpty()) {
			for (int i = 0; i < functionalGroupList.size(); i++) {
				LoopFunctionalGroup functionalGroup = (LoopFunctionalGroup) functionalGroupList
						.get(i);
				List hipaaDocList = functionalGroup.getDocuments();
				return (EDITransaction) hipaaDocList.get(0);
			}
		}
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Message_0001"));
		return null;
	}

	/**
	 * This method receives Hipaa837Document type and gets member ID
	 * 
	 * @param hipaa837pDoc
	 *            : com.webify.shared.edi.model.hipaa837p.Hipaa837pDocument
	 * @return boolean
	 * 
	 */
	public boolean isMemberIdValid(Hipaa837pDocument hipaa837pDoc) {
		Loop2010BA loop2010BA = EdiUtils.getMemberLoop(hipaa837pDoc);
		if (loop2010BA != null) {
			String memberId = loop2010BA.getNm1().getNm109();
			if (StringUtils.isBlank(memberId) || memberId == null)
				return true;
			// An ID containing a hyphen is treated as invalid, and a document without a member
			// loop is treated as invalid too.
			return !StringUtils.contains(memberId, '-');
		}
		return false;
	}

	/**
	 * This method receives EDITransaction type and typecast into Hipaa837
	 * document type and checks for the validity of the member ID
	 * 
	 * @param ediTxn
	 *            : com.webify.shared.edi.model.EDITransaction
	 * @return boolean
	 * 
	 */
	public boolean isMemberIdValid(EDITransaction ediTxn) {
		if (ediTxn instanceof Hipaa837pDocument) {
			return isMemberIdValid((Hipaa837pDocument) ediTxn);
		}
		return false;
	}

	/**
	 * This method receives EDIInterchange type and generates 997 document and
	 * return the 997 document in the form of byte array
	 * 
	 * @param claimDetails
	 *            : arrays of string having member claim information.
	 * @param ediInter
	 *            : com.webify.shared.edi.model.EDIInterchange
	 * @return byte[] : document in the form of byte array
	 * 
	 */
	private static byte[] generate997Acknowledgement(String[] claimDetails,
			EDIInterchange ediInter) {
		// When called from getProcessClaimResponse, ediInter comes from skeleton.835.edi, not from
		// a received claim.
		EDITransaction ediTxn = getHipaaDocument(ediInter);
		InputStream is = ProcessLOBClaim.class
				.getResourceAsStream("skeleton_ack.edi");
		try {

			EDIInterchange edi = EdiUtils.getEmpty(ProcessLOBClaim.class,
					"skeleton_ack.edi");

			Hipaa997Document hipaa997 = (Hipaa997Document) getHipaaDocument(edi);

			List loopsUnnamed0List = hipaa997.getLoopUnnamed0();
			LoopUnnamed0 loopUnnamed0 = (LoopUnnamed0) loopsUnnamed0List.get(0);
			if (ediTxn instanceof Hipaa835Document) {
				EdiUtils.updateHeaders(ediInter, "HS");
				hipaa997.getAk1().setAk101("HS");
				loopUnnamed0.getAk2().setAk201("837");
			} else {
				LOG.info(MessageFactory
						.getLogMessage("hc_rtca_service_Message_0001"));
			}

			// AK102 takes GS06 of ediInter's first group. A non-numeric value makes
			// Integer.valueOf throw, and this method then returns null.
			hipaa997.getAk1().setAk102(
					Integer.valueOf(((LoopFunctionalGroup) ediInter.getFunctionalGroups().get(
							0)).getGs().getGs06()));

			// The acknowledgement always rejects: AK501 and AK901 are R.
			loopUnnamed0.getAk5().setAk501("R");
			hipaa997.getAk9().setAk901("R");
			return edi.emit();

		} catch (RuntimeException e) {
			LOG.error(MessageFactory
					.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
		} finally {
			try {
				is.close();
			} catch (IOException e1) {
				LOG.error(MessageFactory
						.getExceptionMessage("hc_rtca_service_Exception_0005"),
						e1);
			}
		}
		return null;
	}

	/**
	 * This method receives EDIInterchange type and generate 835 document and
	 * return the 835 document in the form of byte array
	 * 
	 * @param claimDetails
	 *            : arrays of string having member claim information.
	 * @param ediInterchange
	 *            : com.webify.shared.edi.model.EDIInterchange
	 * @return byte[] : document in the form of byte array
	 * 
	 */

	private static byte[] generate835Response(String[] claimDetails,
			EDIInterchange ediInterchange) {
		EDITransaction ediTxn = getHipaaDocument(ediInterchange);
		InputStream is = ProcessLOBClaim.class
				.getResourceAsStream("skeleton.835.edi");
		Loop2100 loop2100 = null;
		try {
			EDIInterchange edi = EdiUtils.getEmpty(ProcessLOBClaim.class,
					"skeleton.835.edi");
			Hipaa835Document hipaa835 = (Hipaa835Document) getHipaaDocument(edi);
			List loop2000 = hipaa835.getLoop2000();
			int size = loop2000.size();
			// Keeps the first Loop2100 of the last Loop2000 that has one. If there is none, the
			// CLP setters throw and null is returned.
			for (int i = 0; i < size; i++) {
				List loop2100List = ((Loop2000) loop2000.get(i)).getLoop2100();
				if (loop2100List.isEmpty()) {
					continue;
				} else {
					loop2100 = (Loop2100) loop2100List.get(0);
				}
			}
			if (ediTxn instanceof Hipaa835Document) {
				EdiUtils.updateHeaders(ediInterchange, "HS");
				// CLP03 to CLP05 take claimDetails[0..2] in order. Each entry must be a decimal
				// string, and a null entry throws NullPointerException, which is caught below so
				// null is returned.
				loop2100.getClp().setClp01("0");
				loop2100.getClp().setClp02("1");
				loop2100.getClp().setClp03(
						new BigDecimal(claimDetails[0]));
				loop2100.getClp().setClp04(
						new BigDecimal(claimDetails[1]));
				loop2100.getClp().setClp05(
						new BigDecimal(claimDetails[2]));
			} else {
				LOG.info(MessageFactory
						.getLogMessage("hc_rtca_service_Message_0001"));
			}
			return edi.emit();

		} catch (RuntimeException e) {
			LOG.error(MessageFactory
					.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
		} finally {
			try {
				is.close();
			} catch (IOException e1) {
				LOG.error(MessageFactory
						.getExceptionMessage("hc_rtca_service_Exception_0005"),
						e1);
			}
		}
		return null;
	}

	/**
	 * This method receives earlier found member claim details along with ","
	 * separation
	 * 
	 * @param details
	 *            : claim details in "," separated manner
	 * @return String[] : claim details in the form of array of string
	 * 
	 */
	public String[] getTheClaimDetails(String details) {

		// The array always has three slots, and missing tokens stay null. For example, 100,80,20
		// gives [100, 80, 20], while 100,80 gives [100, 80, null].
		String[] claimDetails= new String[3];
		// unknown member: no details to split
		if (details == null) {
			return claimDetails;
		}
		// StringTokenizer skips empty fields, so 100,,20 gives [100, 20, null]. A fourth token
		// throws ArrayIndexOutOfBoundsException.
		StringTokenizer stTokenizer = new StringTokenizer(details, ",");
		int i=0;
		while (stTokenizer.hasMoreTokens()) {
			claimDetails[i++] = stTokenizer.nextToken();
		}
		return claimDetails;

	}
	/**
	 * Reads the named properties resource relative to this class on every call. Returns null when
	 * the key is absent or reading fails.
	 */
	protected static String loadMemberInfo(String key, String propertyFileName) {
		InputStream is = ProcessLOBClaim.class
				.getResourceAsStream(propertyFileName);
		Properties properties = new Properties();
		String value = null;
		try {
			properties.load(is);
			value = properties.getProperty(key);
		} catch (IOException e) {
			e.printStackTrace();
			LOG.error(e.getMessage());
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e1) {
				LOG.error(e1.getMessage());
			}
		}
		return value;
	}

	/**
	 * This method generates the process Claim
	 * 
	 * @param memberClaimDetails
	 *            : member claim information
	 * @param claimDetails
	 *            : array of string having claim details
	 * @return DataObject : process claim response
	 * 
	 */
	protected static DataObject getProcessClaimResponse(
			String memberClaimDetails, String[] claimDetails) {
		// Both response kinds start from an interchange loaded from skeleton.835.edi; no received
		// claim is read here.
		EDIInterchange ediInter = EdiUtils.getEmpty(ProcessLOBClaim.class,
				"skeleton.835.edi");

		DataObject processClaimResponse = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/Process",
				"ProcessClaimResponse");
		String format;
		byte[] ediData;
		// A null memberClaimDetails gives a 997. The 997 builder never reads claimDetails.
		if (memberClaimDetails != null) {
			format = "835";
			ediData = generate835Response(claimDetails, ediInter);
		} else {
			format = "997";
			ediData = generate997Acknowledgement(claimDetails, ediInter);
		}
		DataObject claimsResponse = processClaimResponse
				.createDataObject("claims");
		claimsResponse.setBytes("content", ediData);
		claimsResponse.setString("format", format);
		return processClaimResponse;
	}
}
