/*
 * Reads HIPAA X12 EDI held in SDO data objects and turns selected segments into new data objects
 * for a claims flow, and builds or reads 997 acknowledgements. Member, payer and provider lookups
 * each parse the 837P bytes under acknowledgement.data on their own, take the first document of
 * the first functional group, and walk its 2000A/2000B/2000C loops. getClaimDetails reads an 835
 * from the first entry of claims. getCombined997Response writes rejection markers into a skeleton
 * 997, and getErrorMessageFrom997Response reads those same markers back as three status strings.
 * The only shared mutable state is the claimId counter.
 */
package com.ibm.websphere.fabric.healthcare.payer.service.util;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.build837.Build837Impl;
import com.ibm.websphere.fabric.healthcare.payer.cas.service.lob.claim.process.ProcessLOBClaim;
import com.ibm.websphere.fabric.healthcare.payer.cas.service.validation.ValidationException;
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
import com.webify.shared.edi.model.hipaa837p.Loop2000A;
import com.webify.shared.edi.model.hipaa837p.Loop2000B;
import com.webify.shared.edi.model.hipaa837p.Loop2000C;
import com.webify.shared.edi.model.hipaa837p.Loop2010BA;
import com.webify.shared.edi.model.hipaa837p.Loop2010BB;
import com.webify.shared.edi.model.hipaa837p.Loop2300;
import com.webify.shared.edi.model.hipaa837p.Loop2310B;
import com.webify.shared.edi.model.hipaa997.Hipaa997Document;
import com.webify.shared.edi.model.hipaa997.LoopUnnamed0;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK3;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK4;

import commonj.sdo.DataObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common utility class.
 *
 */
public final class ClaimsUtil implements IConstant {

	/**
	 * Type names passed to createDO when the payer and provider objects are built.
	 */
	private static final String PAYER_INFO = "PayerInfo";
	private static final String PROVIDER_INFO = "ProviderInfo";
	/**
	 * Process-wide counter shared by all threads; getAndIncrement hands out 1, 2, 3 and so on, one
	 * per getClaimDetails call.
	 */
	static final AtomicInteger claimId = new AtomicInteger(1);

	/**
	 * Log entries from this class appear under the Build837Impl logger category, not under
	 * ClaimsUtil.
	 */
	private static final Log LOG = LogFactory.getLog(Build837Impl.class);
	// Skeleton 997 transaction
	private static final String SKELETON_997_EDI = "skeleton_ack.edi"; //$NON-NLS-1$
	
	/**
	 * This method returns member information from the incoming 837 edi document.
	 * 
	 * @param claimData
	 * @return the member data object
	 * @throws ValidationException when the edi data is missing or cannot be parsed
	 */
	public static DataObject getMemberInformation(DataObject claimData)
			throws ValidationException {

		EDIInterchange edi = null;

		// The 837 bytes come from the data property of the acknowledgement child, and a null array
		// is rejected before parsing.
		DataObject ediFile = claimData.getDataObject("acknowledgement");
		byte[] data = ediFile.getBytes("data");
		if (data == null) {
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0001")); //$NON-NLS-1$
		}
		try {
			edi = EDIInterchange.parse(data);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"), e); //$NON-NLS-1$
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002")); //$NON-NLS-1$
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"), npe); //$NON-NLS-1$
		}
		// Only the first document of the first functional group is used, and it must be an 837P
		// for the cast to succeed.
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) edi
				.getFunctionalGroups().get(0)).getDocument(0);
		Loop2010BA loop2010BA = getMemberLoop(doc);

		DataObject claimRequest = IndustrySupportUtil.createDO("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/ClaimsRequest",
				"ClaimRequest");
		// NM109 of the subscriber loop goes on the enclosing ClaimRequest, not on the member
		// object.
		claimRequest.setString("memberId", loop2010BA.getNm1()
				.getNm109());
		DataObject member = claimRequest.createDataObject("memberInfo");
		DataObject contactInfo = member.createDataObject("contactInfo");

		member.setString("lastName", loop2010BA.getNm1().getNm103());
		member.setString("firstName", loop2010BA.getNm1().getNm104());
		member.setString("middleName", loop2010BA.getNm1().getNm105());
		DataObject address = contactInfo
				.createDataObject("address");
		address.set("addressLine1", loop2010BA.getN3().getN301());
		DataObject city = address.createDataObject("city");
		city.set("name", loop2010BA.getN4().getN401());
		DataObject state = address.createDataObject("state");
		state.set("name", loop2010BA.getN4().getN402());
		address.set("postalCode", loop2010BA.getN4().getN403());
		member.setString("dateofBirth", loop2010BA.getDmg()
				.getDmg02());
		member.setString("gender", loop2010BA.getDmg().getDmg03());
		// Only the memberInfo child is returned; under SDO containment its ClaimRequest container
		// still holds memberId.
		return member; 
	}

	/**
	 * Parses the same acknowledgement.data bytes as getMemberInformation but returns only NM109 of
	 * the subscriber loop, building no data objects.
	 */
	public static String getMemberID(DataObject firstCallObject)
			throws ValidationException {
		EDIInterchange edi = null;

		DataObject ediFile = firstCallObject
				.getDataObject("acknowledgement");
		byte[] data = ediFile.getBytes("data");
		if (data == null) {
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0001"));
		}
		try {
			edi = EDIInterchange.parse(data);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"), e);
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"));
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"), npe);
		}
		
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) edi
				.getFunctionalGroups().get(0)).getDocument(0);
		Loop2010BA loop2010BA = getMemberLoop(doc);
		
		return loop2010BA.getNm1().getNm109();
	}


	/**
	 * This method parses the incoming edi document and gather claim details
	 * from the edi document
	 * 
	 * @param firstCallObject
	 * @return the claim response data object
	 * @throws ValidationException when the edi data is missing or cannot be parsed
	 */
	public static DataObject getClaimDetails(DataObject firstCallObject)
			throws ValidationException {
		EDIInterchange edi = null;

		// Only the first entry of the claims list is read, and its content bytes are parsed as an
		// 835.
		List documentList = (List) firstCallObject.get("claims");

		DataObject document = (DataObject) documentList.get(0);

		byte[] ediFile = document.getBytes("content");

		Loop2100 loop2100 = null;
		try {
			edi = EDIInterchange.parse(ediFile);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"), e);
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"));
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"), npe);
			// Here a NullPointerException from parsing is rethrown as ValidationException rather
			// than only logged.
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"));
		}
		Hipaa835Document hipaa835 = (Hipaa835Document) ClaimsUtil
				.getHipaaDocument(edi);
		List loop2000 = hipaa835.getLoop2000();
		int j = loop2000.size();
		// Each Loop2000 with a non-empty Loop2100 list overwrites loop2100. With three Loop2000
		// entries where the second and third have claims, the first Loop2100 of the third is kept;
		// if none has any, loop2100 stays null.
		for (int i = 0; i < j; i++) {
			Loop2000 loop2000Obj = (Loop2000) loop2000.get(i);
			List loop2100List = loop2000Obj.getLoop2100();
			if (!loop2100List.isEmpty()) {
				loop2100 = (Loop2100) loop2100List.get(0);
			}
		}

		DataObject claimResponse = IndustrySupportUtil
				.createDO("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/ClaimResponse",
						"ClaimResponse");

		// The counter value is appended without padding: the first call gives CLM0001 and the
		// tenth gives CLM00010.
		claimResponse.setString("claimId", "CLM000" + claimId.getAndIncrement());

		// CLP05 becomes patientResponsibility, CLP02 becomes ClaimStatus and CLP04 becomes
		// totalClaimAmount, each turned into text with String.valueOf.
		claimResponse.setString("patientResponsibility",
				String.valueOf(loop2100.getClp().getClp05()));
		claimResponse.setString("ClaimStatus",
				String.valueOf(loop2100.getClp().getClp02()));
		claimResponse.setString("totalClaimAmount",
				String.valueOf(loop2100.getClp().getClp04()));
		
		return claimResponse;

	}

	/**
	 * This method builds a failed claim response for a 997 acknowledgement.
	 * 
	 * @param firstcallDO
	 * @return the claim response data object
	 */
	public static DataObject getClaimResponseFor997(DataObject firstcallDO) {
		// The input is not read; every call returns a ClaimResponse with the same fixed
		// errorReason and a formatType of 997.
		DataObject claimResponse = IndustrySupportUtil
				.createDO("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/ClaimResponse",
						"ClaimResponse");

		claimResponse.setString("errorReason", "Transaction Failed");
		claimResponse.setString("formatType",
				"997");
		return claimResponse;
	}
	

	/**
	 * This method returns the hipaa document for a given edi interchange.
	 * 
	 * @param ediInter
	 * @return the first document of the first functional group, or null
	 */
	public static EDITransaction getHipaaDocument(EDIInterchange ediInter) {

		List functionalGroupList = ediInter.getFunctionalGroups();

		// A null or empty group list skips the loop, so the error is logged and null is returned.
		if (!(functionalGroupList == null || functionalGroupList.isEmpty())) {
			for (int i = 0; i < functionalGroupList.size(); i++) {
				LoopFunctionalGroup functionalGroup = (LoopFunctionalGroup) functionalGroupList
						.get(i);
				List hipaaDocList = functionalGroup.getDocuments();
				// The loop returns on its first pass, so only the first document of the first
				// functional group is ever returned.
				return (EDITransaction) hipaaDocList.get(0);
			}
		}
		LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Message_0001"));
		return null;
	}

	/**
	 * This method returns provider information from the incoming edi document.
	 * 
	 * @param claimData
	 * @return the provider data object
	 * @throws ValidationException when the edi data is missing or cannot be parsed
	 */
	public static DataObject getProviderInformation(DataObject claimData)
			throws ValidationException {

		EDIInterchange edi = null;

		DataObject ediFile = claimData
				.getDataObject("acknowledgement");
		byte[] data = ediFile.getBytes("data");
		if (data == null) {
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0001"));
		}
		try {
			edi = EDIInterchange.parse(data);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"), e);
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"));
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"), npe);
		}
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) edi
				.getFunctionalGroups().get(0)).getDocument(0);
		// The provider loop is taken from the first claim found by getProviderLoop.
		Loop2310B loop2310B = getProviderLoop(doc);

		DataObject providerInfo = IndustrySupportUtil
				.createDO("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/Provider",
						PROVIDER_INFO);

		// NM103 gives the name, NM108 the ID qualifier, NM109 the ID, and PRV03 the speciality.
		providerInfo.setString("providerName", loop2310B.getNm1()
				.getNm103());
		providerInfo.setString("idType", loop2310B.getNm1().getNm108());
		providerInfo.setString("id", loop2310B.getNm1().getNm109());

		providerInfo.setString("speciality",
				loop2310B.getPrv().getPrv03());

		return providerInfo;
	}

	/**
	 * This method returns the rendering provider loop of the first claim.
	 * 
	 * @param hipaa837pDocument
	 * @return the provider loop, or null
	 */
	private static Loop2310B getProviderLoop(
			Hipaa837pDocument hipaa837pDocument) {
		// Searches depth first: it skips any 2000A or 2000B entry whose child array is empty or
		// null and stops at the first 2000C found. It then returns Loop2310B of that 2000C's first
		// Loop2300, which may itself be null.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();

		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();

				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						Loop2000C[] loop2000C = loop2000B[j].getChildren();
						if (!ArrayUtils.isEmpty(loop2000C)) {
							for (int k = 0; k < loop2000C.length; k++) {
								// The cast assumes getLoop2300 yields Loop2300 elements and holds
								// at least one.
								Loop2300 loop2300 = (Loop2300) loop2000C[k]
										.getLoop2300().get(0);
								return loop2300.getLoop2310B();
							}
						}
					}
				}
			}
		}
		LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0009"));
		return null;
	}

	/**
	 * This method retrieves payer information from the incoming edi document.
	 * 
	 * @param claimData
	 * @return the payer data object
	 * @throws ValidationException when the edi data is missing or cannot be parsed
	 */
	public static DataObject getPayerInformation(DataObject claimData)
			throws ValidationException {

		EDIInterchange edi = null;

		DataObject ediFile = claimData
				.getDataObject("acknowledgement");
		byte[] data = ediFile.getBytes("data");
		if (data == null) {
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0001"));
		}
		try {
			edi = EDIInterchange.parse(data);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"), e);
			throw new ValidationException(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0002"));
		} catch (NullPointerException npe) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0003"), npe);
		}
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) edi
				.getFunctionalGroups().get(0)).getDocument(0);
		Loop2010BB loop2010BB = getPayerLoop(doc);

		DataObject payer = IndustrySupportUtil
				.createDO("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/PayerInfo", PAYER_INFO);
		DataObject address = payer.createDataObject("address");

		payer.set("payerName", loop2010BB.getNm1().getNm103());
		payer.set("planId", loop2010BB.getNm1().getNm109());
		address.set("addressLine1", loop2010BB.getN3().getN301());
		DataObject city = address.createDataObject("city");
		city.set("name", loop2010BB.getN4().getN401());
		DataObject state = address.createDataObject("state");
		state.set("name", loop2010BB.getN4().getN402());
		address.set("postalCode", loop2010BB.getN4().getN403());

		return payer;
	}

	/**
	 * This method returns the payer loop of the first subscriber.
	 * 
	 * @param hipaa837pDocument
	 * @return the payer loop, or null
	 */
	private static Loop2010BB getPayerLoop(Hipaa837pDocument hipaa837pDocument) {
		// Returns Loop2010BB of the first 2000B under the first 2000A that has any 2000B children;
		// later subscribers are never examined.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();

		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();

				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						return loop2000B[j].getLoop2010BB();
					}
				}
			}
		}
		LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0008"));
		return null;
	}

	/**
	 * This method builds a validate plan request from the payer information.
	 * 
	 * @param firstCallEvent
	 * @return the validate plan request data object
	 * @throws ValidationException when the edi data is missing or cannot be parsed
	 */
	public static DataObject getValidatePlanInformation(DataObject firstCallEvent)
			throws ValidationException {
		// This calls getPayerInformation, so the EDI bytes are parsed again here.
		DataObject payer = getPayerInformation(firstCallEvent);

		DataObject validatePlanRequest = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/schema/planMgt/ValidatePlan", "ValidatePlanRequest");

		DataObject retrievePlanResponse = validatePlanRequest
				.createDataObject("RetrievePlanResponse");
		// NM109 of the payer loop, stored as planId, becomes planCode of the nested
		// RetrievePlanResponse.
		retrievePlanResponse.setString("planCode",
				payer.getString("planId"));
		return validatePlanRequest;
	}

	/**
	 * This method gets empty edi interchange.
	 * 
	 * @param clazz
	 * @param filename
	 * @return the parsed interchange, or null
	 */
	public static EDIInterchange getEmpty(Class clazz, String filename) {
		// Class.getResourceAsStream resolves a name without a leading slash relative to the
		// package of clazz.
		InputStream is = clazz.getResourceAsStream(filename);
		try {
			return EDIInterchange.parse(is);
		} catch (EDIParseException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
			return null;
		} finally {
			// The finally block closes the stream whether parsing returns or throws; a close
			// failure is logged and does not change the result.
			try {
				is.close();
			} catch (IOException e) {
				LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
			}
		}
	}

	/**
	 * This method returns member loop.
	 * 
	 * @param hipaa837pDocument
	 * @return the member loop, or null
	 */
	public static Loop2010BA getMemberLoop(
			Hipaa837pDocument hipaa837pDocument) {
		// Same walk as getPayerLoop, but it returns Loop2010BA of the first 2000B found.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();

		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();

				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						return loop2000B[j].getLoop2010BA();
					}
				}
			}
		}
		LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0006"));
		return null;
	}
	/**
	 * This method builds a rejecting 997 acknowledgement from the given statuses.
	 * 
	 * @param MatchProviderStatus
	 * @param VerifyMemberStatus
	 * @param VerifyPlanStatus
	 * @return the emitted edi data, or null on error
	 */
	public static byte[] getCombined997Response(String MatchProviderStatus,String VerifyMemberStatus, 
			String VerifyPlanStatus) {

		// The skeleton resource is resolved relative to the package of ProcessLOBClaim, and a
		// fresh parse is made on each call.
		EDIInterchange edi = getEmpty(ProcessLOBClaim.class, SKELETON_997_EDI);

		EDITransaction ediTxn = ClaimsUtil.getHipaaDocument(edi);
		try {

		// ediTxn and hipaa997 refer to the same first document. If the skeleton's first document
		// is not a 997, this cast throws and the RuntimeException handler logs it and returns
		// null.
		Hipaa997Document hipaa997 = (Hipaa997Document) ClaimsUtil
					.getHipaaDocument(edi);
			List loopsUnnamed0List = hipaa997.getLoopUnnamed0();
			LoopUnnamed0 loopUnnamed0 = (LoopUnnamed0) loopsUnnamed0List
					.get(0);
			if (ediTxn instanceof Hipaa997Document) {

				// Restamps the ISA and GS dates and times, and sets GS01 to the same code that
				// AK101 receives below.
				EdiUtils.updateHeaders(edi, "HS");
				// Update AK1 segment
				hipaa997.getAk1().setAk101("HS");

				// Update AK3 segment
				SegmentAK3 segmentAK3 = new SegmentAK3();
				// The comparison ignores case, so FALSE and False also count; any other value
				// writes no marker. A null status throws, and the handler returns null.
				if (VerifyMemberStatus.equalsIgnoreCase("false")) {
					segmentAK3.setAk301("NM1"); 
					// AK301 NM1 with AK302 9 is the member marker that
					// getErrorMessageFrom997Response tests for.
					segmentAK3.setAk302(9);
					loopUnnamed0.getLoopUnnamed1(0).setAk3(segmentAK3);
				}
				// Update AK4 segment
				List listAk4 = new ArrayList(2);
				// The plan marker (AK402 1) is added first and the provider marker (AK402 2)
				// second; the reader depends on this order because it checks the first element for
				// 1 and the last for 2.
				SegmentAK4 segmentAK4 = new SegmentAK4();
				if (VerifyPlanStatus.equalsIgnoreCase("false")) {
					segmentAK4.setAk402(1);
					listAk4.add(segmentAK4);
				}
				// A new instance is made so the two list entries are separate segments.
				segmentAK4 = new SegmentAK4();
				if (MatchProviderStatus.equalsIgnoreCase("false")) {
					segmentAK4.setAk402(2);		
					listAk4.add(segmentAK4);
				}
				// The AK4 list is attached only when at least one marker was added, so an empty
				// list is never set.
				if (MatchProviderStatus.equalsIgnoreCase("false")
						|| VerifyPlanStatus.equalsIgnoreCase("false")) {
					loopUnnamed0.getLoopUnnamed1(0).setAk4(listAk4);
				}
				// AK201 names 837 as the acknowledged transaction set.
				loopUnnamed0.getAk2().setAk201("837");
			} else
				LOG.info(MessageFactory.getLogMessage("hc_rtca_service_Message_0001"));

			// AK102 takes the GS06 of this interchange's own first group; text that is not numeric
			// makes Integer.valueOf throw, which ends in a null return.
			hipaa997.getAk1().setAk102(
					Integer.valueOf(((LoopFunctionalGroup) edi
							.getFunctionalGroups().get(0)).getGs().getGs06()));
			// Both AK5 and AK9 are set to R, so the acknowledgement is marked as a rejection
			// whatever the statuses were.
			loopUnnamed0.getAk5().setAk501("R");
			hipaa997.getAk9().setAk901("R");
			return edi.emit();

		} catch (RuntimeException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
		}
		return null;
	}


	/**
	 * This method reads a 997 edi and returns the match provider, verify
	 * member and verify plan statuses.
	 * 
	 * @param ediData 997 edi data
	 * @return the statuses, or null on error
	 */
	public static String[] getErrorMessageFrom997Response(byte[] ediData) {
		// Each status is true only when its marker is found in the parsed 997, which is the
		// reverse of the builder, where false writes the marker.
		String MatchProviderStatus = "false";
		String VerifyMemberStatus = "false";
		String VerifyPlanStatus = "false";

		try {
			EDIInterchange edi = EDIInterchange.parse(ediData);
			EDITransaction ediTxn = ClaimsUtil.getHipaaDocument(edi);
			
			Hipaa997Document hipaa997 = (Hipaa997Document) ClaimsUtil
					.getHipaaDocument(edi);
			List loopsUnnamed0List = hipaa997.getLoopUnnamed0();
			LoopUnnamed0 loopUnnamed0 = (LoopUnnamed0) loopsUnnamed0List.get(0);

			if (ediTxn instanceof Hipaa997Document) {

				// Parse AK3 segment
				if (loopUnnamed0.getLoopUnnamed1(0).getAk3().getAk302() == 9) {
					// AK302 equal to 9 is the member marker written by getCombined997Response.
					VerifyMemberStatus = "true";
				}

				// Parse AK4 segment
				List listAk4 = loopUnnamed0.getLoopUnnamed1(0).getAk4();
				SegmentAK4 segmentAK4;

				// Example: with the builder given plan false and provider true, the list is [AK402
				// 1]. The first element gives plan true, and the last, being the same element, is
				// not 2, so provider stays false. With both false the list is [1, 2] and both
				// become true.
				if (listAk4.size() > 0) {
					segmentAK4 = (SegmentAK4) listAk4.get(0);
					if (segmentAK4.getAk402() == 1) {
						VerifyPlanStatus = "true";
					}
				}

				if (listAk4.size() > 0) {
					segmentAK4 = (SegmentAK4) listAk4.get(listAk4.size() - 1);
					if (segmentAK4.getAk402() == 2) {
						MatchProviderStatus = "true";
					}
				}
			} else
				LOG.info(MessageFactory.getLogMessage("hc_rtca_service_Message_0001"));

			// These updates change only the parsed copy and do not affect the returned array.
			hipaa997.getAk1().setAk102(
					Integer.valueOf(((LoopFunctionalGroup) edi
							.getFunctionalGroups().get(0)).getGs().getGs06()));
			loopUnnamed0.getAk5().setAk501("R");
			hipaa997.getAk9().setAk901("R");

			// The order is provider, member, plan, matching the parameter order of
			// getCombined997Response.
			String[] status = new String[3];
			status[0] = MatchProviderStatus;
			status[1] = VerifyMemberStatus;
			status[2] = VerifyPlanStatus;

			return status;
		} catch (RuntimeException e) {
			LOG.error(MessageFactory.getExceptionMessage("hc_rtca_service_Exception_0005"), e);
		} catch (EDIParseException e) {
			e.printStackTrace();
		}

		return null;
	}
}
