package com.ibm.websphere.fabric.healthcare.payer.cas.service.claim.process;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.ValidationException;
import com.ibm.websphere.fabric.healthcare.payer.service.util.EdiUtils;
import com.ibm.websphere.fabric.healthcare.payer.service.util.IConstant;
import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;
import com.webify.shared.edi.model.EDIInterchange;
import com.webify.shared.edi.model.EDIParseException;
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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Answers one claim with either an 835 remittance or a rejecting 997 acknowledgement. Which one is
 * chosen depends on the member ID found in the 837P.
 */
public class ProcessClaim implements IConstant {

	private final static Log LOG = LogFactory.getLog(ProcessClaim.class);

	/**
	 * processClaim is the main method of ProcessClaim class. It will parse the
	 * 837 document and generate a 997 in case of invalid Member ID the generate
	 * a 835 response in case of valid Member ID
	 * 
	 * @param processClaimRequest: 837 EDI DataObject
	 * @return 997 EDI DataObject in case of Invalid Member ID 835 EDI DataObject
	 *         in case of Valid Member ID
	 */
	public DataObject process(DataObject processClaimRequest)
			throws ValidationException {

		// Only the first claim in the request is processed. An empty list throws
		// IndexOutOfBoundsException, which is not caught here.
		List documentList = (List) processClaimRequest.get("claims");
		DataObject document = (DataObject) documentList.get(0);

		byte[] ediFile = document.getBytes("content");
		EDIInterchange ediInter = null;

		boolean isMemberValid = false;

		// Parse errors and NullPointerException are logged and leave isMemberValid false. Bad
		// input is therefore answered with a 997 and ediInter may still be null, which
		// generate997Acknowledgement allows for.
		try {
			ediInter = EDIInterchange.parse(ediFile);
			EDITransaction ediTxn = getHipaaDocument(ediInter);
			// Any document other than an 837P is logged and answered with a 997.
			if(ediTxn instanceof Hipaa837pDocument){
				isMemberValid = isMemberIdValid(ediTxn);
			}else
				LOG.info(MessageFactory.getMessage("hc_rtca_service_Message_0001"));
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"),e);
		} catch(NullPointerException npe){
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"),npe);
		}

		DataObject processClaimResponse = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/Process",
				"ProcessClaimResponse");

		byte[] ediData;
		String format;

		if (isMemberValid) {
			format = "835";
			ediData = generate835Response(ediInter);
		} else {
			format = "997";
			ediData = generate997Acknowledgement(ediInter);

		}
		// Both generators log and return null when a RuntimeException occurs. That is the only
		// case that reaches the caller as a ValidationException.
		if (ediData == null) {
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"));
		}

		DataObject claimsResponse = processClaimResponse
				.createDataObject("claims");
		claimsResponse.setBytes("content", ediData);
		claimsResponse.setString("format", format);

		return processClaimResponse;
	}

	/**
	 * getHipaaDocument method parses the edi transaction and pulls out the
	 * HipaaDocument
	 * 
	 * @param ediInter : com.webify.shared.edi.model.EDIInterchange
	 * @return com.webify.shared.edi.model.EDITransaction
	 */
	private EDITransaction getHipaaDocument(EDIInterchange ediInter) {
		List functionalGroupList = ediInter.getFunctionalGroups();
		if (functionalGroupList != null && !functionalGroupList.isEmpty())
			for (int i = 0; i < functionalGroupList.size(); i++) {
				LoopFunctionalGroup functionalGroup = (LoopFunctionalGroup) functionalGroupList
						.get(i);
				List hipaaDocList = functionalGroup.getDocuments();

				// Returns the first document of the first functional group, and later groups are
				// never examined. A group with no documents throws.
				return (EDITransaction) hipaaDocList.get(0);
			}

		LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Message_0001"));
		return null;
	}

	/**
	 * isMemberIdValid method takes 837 document as input and check for the
	 * validity of Member ID
	 * 
	 * @param hipaa837pDoc
	 * @return true in case of valid Member ID else false
	 */
	private boolean isMemberIdValid(Hipaa837pDocument hipaa837pDoc) {
		Loop2010BA loop2010BA = EdiUtils.getMemberLoop(hipaa837pDoc);
		if (loop2010BA != null) {
			String memberId = loop2010BA.getNm1().getNm109();
			if(StringUtils.isBlank(memberId) || memberId == null)
				return true;
			// An ID containing a hyphen is treated as invalid: 123-45 fails and 12345 passes.
			return !StringUtils.contains(memberId, '-');
		}
		// A document without a member loop is treated as invalid.
		return false;
	}

	/**
	 * isMemberIdValid method takes EDITransaction as input and type cast to
	 * 837pDocument and returns the member id validity
	 * 
	 * @param ediTxn
	 * @return boolean
	 */
	private boolean isMemberIdValid(EDITransaction ediTxn) {
		if (ediTxn instanceof Hipaa837pDocument) {
			return isMemberIdValid((Hipaa837pDocument) ediTxn);
		}
		return false;
	}
	

	/**
	 * generate997Acknowledgement takes 837 document as input and generate the
	 * corresponding 997 document.
	 * 
	 * @param ediInter
	 * @return 997 document in byte array
	 */
	private byte[] generate997Acknowledgement(EDIInterchange ediInter) {
		// a claim that could not be parsed has no interchange: it is rejected as it is
		EDITransaction ediTxn = ediInter == null ? null : getHipaaDocument(ediInter);
		InputStream is = getClass().getResourceAsStream("skeleton_ack.edi");
		try {
			EDIInterchange edi = EdiUtils.getEmpty(ProcessClaim.class,
					"skeleton_ack.edi");
			Hipaa997Document hipaa997 = (Hipaa997Document) getHipaaDocument(edi);
			List loopsUnnamed0List = hipaa997.getLoopUnnamed0();
			LoopUnnamed0 loopUnnamed0 = (LoopUnnamed0) loopsUnnamed0List.get(0);
			if (ediTxn instanceof Hipaa837pDocument) {
				// The incoming interchange, not the 997 being built, is passed to updateHeaders.
				EdiUtils.updateHeaders(ediInter, "HS");
				hipaa997.getAk1().setAk101("HS");
				loopUnnamed0.getAk2().setAk201("837");
			}else{
				LOG.info(MessageFactory.getLogMessage("hc_rtca_service_Message_0001"));
			}
			
			// AK102 echoes GS06 of the incoming first functional group. Non-numeric text makes
			// Integer.valueOf throw NumberFormatException, which the catch below turns into a null
			// return.
			if (ediInter != null) {
				hipaa997.getAk1().setAk102(
						Integer.valueOf(((LoopFunctionalGroup) ediInter.getFunctionalGroups().get(0))
						.getGs().getGs06()));
			}

			// The acknowledgement always rejects: AK501 and AK901 are R whatever the input.
			loopUnnamed0.getAk5().setAk501("R");
			hipaa997.getAk9().setAk901("R");
			return edi.emit();

		} catch (RuntimeException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"),e);
		}finally{
			try {
				is.close();
			} catch (IOException e1) {
				LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"),e1);
			}
		}
		return null;
	}

	/**
	 * generate835Response method takes 837 document as input and generates the
	 * corresponding 835 document
	 * 
	 * @param ediInterchange
	 * @return 835 document in byte array
	 */
	private byte[] generate835Response(EDIInterchange ediInterchange) {
		EDITransaction ediTxn = getHipaaDocument(ediInterchange);
		InputStream is = getClass().getResourceAsStream("skeleton.835.edi");
		Loop2100 loop2100 = null;
		try {
			EDIInterchange edi = EdiUtils.getEmpty(ProcessClaim.class,
					"skeleton.835.edi");
			Hipaa835Document hipaa835 = (Hipaa835Document) getHipaaDocument(edi);
			List loop2000 = hipaa835.getLoop2000();
			int size = loop2000.size();
			// Keeps the first Loop2100 of the last Loop2000 that has one. If there is none,
			// loop2100 stays null, the CLP setters throw, and null is returned.
			for (int i = 0; i < size; i++) {
				List loop2100List = ((Loop2000) loop2000.get(i)).getLoop2100();
				if (loop2100List.isEmpty()) {
					continue;
				} else {
					loop2100 = (Loop2100) loop2100List.get(0);
				}
			}
			if (ediTxn instanceof Hipaa837pDocument) {
				EdiUtils.updateHeaders(ediInterchange, "HS");
				// The CLP values are fixed and are not taken from the incoming claim.
				loop2100.getClp().setClp01("12345");
				loop2100.getClp().setClp02("1");
				loop2100.getClp().setClp03(new BigDecimal("123"));
				loop2100.getClp().setClp04(new BigDecimal("21"));
				loop2100.getClp().setClp05(new BigDecimal("312"));
			}else{
				LOG.info(MessageFactory.getLogMessage("hc_rtca_service_Message_0001"));
			}
			return edi.emit();

		} catch (RuntimeException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"),e);
		}finally{
			try {
				is.close();
			} catch (IOException e1) {
				LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"),e1);
			}
		}
		return null;
	}

}
