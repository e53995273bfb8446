/*
 * Checks an EDI interchange passed in as bytes and answers with an acknowledgement. process parses
 * the bytes and uses getHipaaDocument to take the first document of the first functional group. It
 * accepts only an 837P whose member loop passes isMemberIdValid. generate997Acknowledgement then
 * fills a 997 from the skeleton_ack.edi resource with accept or reject codes. An accepted
 * interchange goes back unchanged as the acknowledgement data, while a rejected one carries the
 * emitted 997 bytes. Parse failures and null references are logged and count as rejection.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.validation;

import com.ibm.websphere.fabric.healthcare.payer.service.util.EdiUtils;
import com.ibm.websphere.fabric.healthcare.payer.service.util.IConstant;
import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;
import com.webify.shared.edi.model.EDIInterchange;
import com.webify.shared.edi.model.EDIParseException;
import com.webify.shared.edi.model.EDITransaction;
import com.webify.shared.edi.model.LoopFunctionalGroup;
import com.webify.shared.edi.model.hipaa837p.Hipaa837pDocument;
import com.webify.shared.edi.model.hipaa837p.Loop2010BA;
import com.webify.shared.edi.model.hipaa997.Hipaa997Document;
import com.webify.shared.edi.model.hipaa997.LoopUnnamed0;

import commonj.sdo.DataObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EDIValidationServiceImpl implements IConstant {

	/*
	 * Log instance for this class
	 */

	private static final Log LOG = LogFactory
			.getLog(EDIValidationServiceImpl.class);

	/**
	 * Empty analyzer and validation result objects are attached alongside the acknowledgement. A
	 * ValidationException is thrown when the file has no data, or when a rejected document has no
	 * 997 to return.
	 */
	public DataObject process(DataObject request) throws ValidationException {
		DataObject ediFile = request.getDataObject("ediFile");
		byte[] data = ediFile.getBytes("data");

		if (data == null) {
			throw new ValidationException(
					MessageFactory
							.getExceptionMessage("hc_rtca_service_Exception_0001"));
		}

		boolean isDocumentValid = false;

		EDIInterchange ediInter = null;
		try {
			ediInter = EDIInterchange.parse(data);
			EDITransaction ediTxn = getHipaaDocument(ediInter);
			if (ediTxn instanceof Hipaa837pDocument) {
				// ediTxn is declared as EDITransaction, so this call binds at compile time to the
				// EDITransaction overload, which casts and forwards to the 837P check.
				isDocumentValid = isMemberIdValid(ediTxn);
			}else{
				LOG.info(MessageFactory.getMessage("hc_rtca_service_Message_0001"));
			}
		} catch (EDIParseException e) {
			LOG.error(
					MessageFactory
							.getExceptionMessage("hc_rtca_service_Exception_0002"),
					e);
		} catch (NullPointerException npe) {
			LOG.error(
					MessageFactory
							.getExceptionMessage("hc_rtca_service_Exception_0003"),
					npe);
		}

		DataObject response = IndustrySupportUtil.createDO(
				"http://www.webifysolutions.com/healthcare/common/validation/edi",
				"validationResponse");
		// The 997 is built even for a valid document, though only a rejected one uses its bytes.
		byte[] ack = generate997Acknowledgement(ediInter, isDocumentValid);
		DataObject acknowlegement = IndustrySupportUtil.createDO("http://www.webifysolutions.com/healthcare/common/validation/edi", "ediFile");
		DataObject analyzerResult = IndustrySupportUtil.createDO("http://www.webifysolutions.com/healthcare/common/edi/validation/report", "AnalyzerResults");
		DataObject validationResult = IndustrySupportUtil
				.createDO(
						"http://www.webifysolutions.com/healthcare/common/edi/validation/neutral/result",
						"validationResult");
		if (isDocumentValid) {
			acknowlegement.setBytes("data", data);
		} else if (ack == null) {
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"));
		} else {
			acknowlegement.setBytes("data", ack);
		}
		response.setDataObject("acknowledgement", acknowlegement);
		response.setDataObject("analyzerResults", analyzerResult);
		response.setDataObject("validationResult", validationResult);
		return response;
	}

	/**
	 * Only the first functional group is examined, because the loop returns that group's first
	 * document on its first pass. A null or empty group list gives null, which callers treat as
	 * not an 837P.
	 */
	private EDITransaction getHipaaDocument(EDIInterchange ediInter) {
		List functionalGroupList = ediInter.getFunctionalGroups();

		if (functionalGroupList == null || functionalGroupList.isEmpty()) {
			LOG.error(MessageFactory
					.getExceptionMessage("hc_rtca_service_Message_0001"));
			return null;
		}
		for (int i = 0; i < functionalGroupList.size(); i++) {
			LoopFunctionalGroup functionalGroup = (LoopFunctionalGroup) functionalGroupList
					.get(i);
			List hipaaDocList = functionalGroup.getDocuments();
			return (EDITransaction) hipaaDocList.get(0);
		}
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Message_0001"));
		return null;
	}

	private boolean isMemberIdValid(Hipaa837pDocument hipaa837pDoc) {
		
		// A missing member loop means rejection.
		Loop2010BA loop2010BA = EdiUtils.getMemberLoop(hipaa837pDoc);
		
		if(loop2010BA != null){
			String memberId = loop2010BA.getNm1().getNm109();
			
			// A blank member id passes, and a non-blank one fails only if it holds a hyphen:
			// "AB123" passes, "AB-123" fails.
			if(!StringUtils.isBlank(memberId) && memberId != null){
				if (StringUtils.contains(memberId, '-')) {
					return false;
				} else {
					return true;
				}
			}else{
				return true;
			}
		}
		return false;
	}

	private boolean isMemberIdValid(EDITransaction ediTxn) {
		if (ediTxn instanceof Hipaa837pDocument) {
			return isMemberIdValid((Hipaa837pDocument) ediTxn);
		}
		return false;
	}
	
	
	private byte[] generate997Acknowledgement(EDIInterchange ediInter,boolean isDocumentValid) {
		// data that could not be parsed has no interchange: it is rejected as it is
		EDITransaction ediTxn = ediInter == null ? null : getHipaaDocument(ediInter);
		
		InputStream is = getClass().getResourceAsStream("skeleton_ack.edi");
		try {
			EDIInterchange edi = EdiUtils.getEmpty(EDIValidationServiceImpl.class,
					"skeleton_ack.edi");
			Hipaa997Document hipaa997 = (Hipaa997Document) getHipaaDocument(edi);
			List loopsUnnamed0List = hipaa997.getLoopUnnamed0();
			LoopUnnamed0 loopUnnamed0 = (LoopUnnamed0) loopsUnnamed0List.get(0);
			// HS and 837 are written only when the input was an 837P; otherwise the skeleton's own
			// values stay. updateHeaders is applied to the parsed input interchange, not to the
			// 997 being emitted.
			if (ediTxn instanceof Hipaa837pDocument) {
				EdiUtils.updateHeaders(ediInter, "HS");
				hipaa997.getAk1().setAk101("HS");
				loopUnnamed0.getAk2().setAk201("837");
			} else {
				LOG.info(MessageFactory.getLogMessage("hc_rtca_service_Message_0001"));
			}
			// AK102 takes the group control number from GS06 of the input's first group. A
			// non-numeric value or an empty group list raises a RuntimeException that is caught
			// below, so the method returns null and a rejected document makes process throw.
			if (ediInter != null) {
				hipaa997.getAk1().setAk102(Integer.valueOf(((LoopFunctionalGroup) ediInter
						.getFunctionalGroups().get(0)).getGs().getGs06()));
			}
			// The transaction-set trailer and the group trailer carry the same verdict, since only
			// one document is acknowledged.
			if (isDocumentValid) {
				loopUnnamed0.getAk5().setAk501("A");
				hipaa997.getAk9().setAk901("A");  //Accept
			} else {
				loopUnnamed0.getAk5().setAk501("R");
				hipaa997.getAk9().setAk901("R");  // Reject
			}
			
			return edi.emit();
		}catch(RuntimeException e){
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
		}finally{
			try {
				is.close();
			} catch (IOException e) {
				LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
			}
		}
		return null;
	}
}
