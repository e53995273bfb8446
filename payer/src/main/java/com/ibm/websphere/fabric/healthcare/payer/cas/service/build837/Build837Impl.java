/*
 * Fills a HIPAA 837 professional claim interchange from an SDO request and returns the emitted EDI
 * text inside a response data object. Each instance loads a skeleton interchange once in its
 * constructor and keeps it in the edi field. build then runs five populate steps; each one finds a
 * single loop in the first document of the first functional group and overwrites that loop's
 * segment fields from one branch of the request. The static locators walk the 2000A, 2000B and
 * 2000C hierarchy and return the first loop that fits, or log an error and return null. After
 * population the whole interchange is emitted, checked for leftover REPLACE text and returned as
 * bytes.
 */
package com.ibm.websphere.fabric.healthcare.payer.cas.service.build837;

import com.ibm.websphere.fabric.healthcare.payer.service.util.EdiUtils;
import com.ibm.websphere.fabric.healthcare.payer.service.util.IConstant;
import com.ibm.websphere.fabric.industry.support.g11n.MessageFactory;
import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;
import com.webify.shared.edi.model.EDIInterchange;
import com.webify.shared.edi.model.LoopFunctionalGroup;
import com.webify.shared.edi.model.hipaa837p.Hipaa837pDocument;
import com.webify.shared.edi.model.hipaa837p.Loop2000A;
import com.webify.shared.edi.model.hipaa837p.Loop2000B;
import com.webify.shared.edi.model.hipaa837p.Loop2000C;
import com.webify.shared.edi.model.hipaa837p.Loop2010BA;
import com.webify.shared.edi.model.hipaa837p.Loop2010BB;
import com.webify.shared.edi.model.hipaa837p.Loop2010CA;
import com.webify.shared.edi.model.hipaa837p.Loop2300;
import com.webify.shared.edi.model.hipaa837p.Loop2310B;
import com.webify.shared.edi.model.hipaa837p.beans.CompositeC023;

import commonj.sdo.DataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class takes input DO and builds an Build837 DO.
 */
public class Build837Impl implements IConstant {

	private static final Log LOG = LogFactory.getLog(Build837Impl.class);

	/**
	 * Every build call on an instance writes into this same tree. Fields a later request does not
	 * overwrite keep their earlier values, whether from the skeleton or from a previous call. An
	 * example is N3 and N4 when the address list is empty.
	 */
	private EDIInterchange edi = null;

	/**
	 * Default constructor
	 */
	public Build837Impl() {
		edi = EdiUtils.getEmpty(Build837Impl.class,
				"skeleton.837.edi");
	}

	/**
	 * @param request
	 *            Input DO.
	 * @return output DO.
	 */
	public DataObject build(DataObject request) {

		// The response carries one ediFile child, and that child's data property holds the emitted
		// EDI bytes.
		DataObject build837RS = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/Build837Service",
				"Build837Response");
		DataObject ediFile = IndustrySupportUtil.createDO(
				"http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/Build837",
				"ediFile");

		// 1) call build 837
		build837doc(request);

		// 2) Retrieving the EDI string
		String data = new String(edi.emit());
		// If the text REPLACE appears anywhere in the emitted output, an error is logged. The
		// response is still built and returned either way.
		if (data.indexOf("REPLACE") != -1) {
			LOG.error(MessageFactory
					.getExceptionMessage("hc_rtca_service_Exception_0011"));
		}
		// Both this conversion and the String built from emit() use the platform default charset.
		ediFile.setBytes("data", data.getBytes());
		build837RS.setDataObject("ediFile", ediFile);
		// 3) return result
		return build837RS;
	}

	/**
	 * This method will create 837 documents for the incoming request. And set
	 * the values given in the incoming request
	 * 
	 * @param request
	 *            Input DO.
	 */
	private void build837doc(DataObject request) {
		// populate Member Details
		populateMemberDetails(request);
		// populate Patient Details
		populatePatientDetails(request);
		// populate Payer Details
		populatePayerDetails(request);
		// populate Provider Details
		populateProviderDetails(request);
		// populate Claim Details
		populateClaimDetails(request);
	}

	/**
	 * This method is used to populate the claim details
	 * 
	 * @param request
	 *            Input DO.
	 */
	private void populateClaimDetails(DataObject request) {
		// Every populate method repeats this lookup. It needs at least one functional group
		// holding at least one document, otherwise get(0) or getDocument(0) fails before any field
		// is set.
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) (edi
				.getFunctionalGroups().get(0))).getDocument(0);
		// If no claim loop is found, the locator returns null and the next segment access throws
		// NullPointerException. That ends the build, so later steps are never reached.
		Loop2300 loop2300 = getClaimLoop(doc);
		DataObject claimInfo = request.getDataObject("claimInfo");
		// Only the first element of the composite is set; its other parts are left at whatever the
		// new instance holds.
		CompositeC023 compositeC023 = new CompositeC023();
		compositeC023.setC023_01(claimInfo.getString("serviceLocation"));
		// A value such as "125.50" becomes 125.50 for CLM02. A null value throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		BigDecimal bigDec = new BigDecimal(claimInfo.getString("chargeAmount"));
		loop2300.getClm().setClm01(claimInfo.getString("claimId"));
		loop2300.getClm().setClm02(bigDec);
		loop2300.getClm().setClm05(compositeC023);
		// The service date is copied as given, with no format conversion.
		loop2300.getDtp03().setDtp03(claimInfo.getString("serviceDate"));

	}

	/**
	 * This method is used to populate the provider details
	 * 
	 * @param request
	 *            Input DO.
	 */
	private void populateProviderDetails(DataObject request) {
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) (edi
				.getFunctionalGroups().get(0))).getDocument(0);
		Loop2310B loop2310B = getProviderLoop(doc);
		DataObject providerInfo = request.getDataObject("providerInfo");
		// The 2310B loop lies under the first 2300 loop. NM103 takes the provider name, NM108
		// takes idType, NM109 takes the id, and PRV03 takes the speciality.
		loop2310B.getNm1().setNm103(providerInfo.getString("providerName"));
		loop2310B.getNm1().setNm108(providerInfo.getString("idType"));
		loop2310B.getNm1().setNm109(providerInfo.getString("id"));
		loop2310B.getPrv().setPrv03(providerInfo.getString("speciality"));
	}

	/**
	 * This method is used to populate the payer details
	 * 
	 * @param request
	 *            Input DO.
	 */
	private void populatePayerDetails(DataObject request) {
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) (edi
				.getFunctionalGroups().get(0))).getDocument(0);
		Loop2010BB loop2010BB = getPayerLoop(doc);
		DataObject payer = request.getDataObject("payerInfo");
		// The payer has a single address data object rather than a list, so this address must be
		// present. Member and patient, by contrast, skip addresses when none exist.
		DataObject address = payer.getDataObject("address");
		loop2010BB.getNm1().setNm103(payer.getString("payerName"));
		loop2010BB.getNm1().setNm109(payer.getString("planId"));
		// The two lines are joined with no separator. For example, "12 Main St" and "Apt 4" become
		// "12 Main StApt 4". A null second line adds nothing, because defaultString turns it into
		// an empty string.
		loop2010BB.getN3().setN301(
				address.getString("addressLine1")
						+ StringUtils.defaultString(address.getString("addressLine2")));
		// City and state are nested data objects, and only their name property is written. N402
		// therefore receives the state name exactly as supplied.
		DataObject city = address.getDataObject("city");
		loop2010BB.getN4().setN401(city.getString("name"));
		DataObject state = address.getDataObject("state");
		loop2010BB.getN4().setN402(state.getString("name"));
		loop2010BB.getN4().setN403(address.getString("postalCode"));
	}

	/**
	 * This method is used to populate the member details
	 * 
	 * @param request
	 *            Input DO.
	 */
	private void populateMemberDetails(DataObject request) {
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) (edi
				.getFunctionalGroups().get(0))).getDocument(0);
		Loop2010BA loop2010BA = getMemberLoop(doc);
		DataObject member = request.getDataObject("memberInfo");
		DataObject contactInfo = member.getDataObject("contactInfo");
		// Only the first entry of the address list is used. An empty list leaves N3 and N4
		// untouched.
		List addressList = (List) contactInfo.get("address");
		DataObject address = null;
		loop2010BA.getNm1().setNm103(member.getString("lastName"));
		loop2010BA.getNm1().setNm104(member.getString("firstName"));
		loop2010BA.getNm1().setNm105(member.getString("middleName"));
		// The member id comes from the top level of the request, not from memberInfo.
		loop2010BA.getNm1().setNm109(request.getString("memberId"));
		if (addressList.size() > 0) {
			address = (DataObject) addressList.get(0);
			loop2010BA.getN3().setN301(
					address.getString("addressLine1")
							+ StringUtils.defaultString(address.getString("addressLine2")));
			DataObject city = address.getDataObject("city");
			loop2010BA.getN4().setN401(city.getString("name"));
			DataObject state = address.getDataObject("state");
			loop2010BA.getN4().setN402(state.getString("name"));
			loop2010BA.getN4().setN403(address.getString("postalCode"));
		}
		// Date of birth and gender are passed through unformatted into DMG02 and DMG03.
		loop2010BA.getDmg().setDmg02(member.getString("dateofBirth"));
		loop2010BA.getDmg().setDmg03(member.getString("gender"));
	}

	/**
	 * This method is used to populate the patient details
	 * 
	 * @param request
	 *            Input DO.
	 */
	private void populatePatientDetails(DataObject request) {
		Hipaa837pDocument doc = (Hipaa837pDocument) ((LoopFunctionalGroup) (edi
				.getFunctionalGroups().get(0))).getDocument(0);
		Loop2010CA loop2010CA = getPatientLoop(doc);
		DataObject patient = request.getDataObject("patientInfo");
		DataObject contactInfo = patient.getDataObject("contactInfo");
		List addressList = (List) contactInfo.get("address");
		DataObject address = null;
		loop2010CA.getNm1().setNm103(patient.getString("lastName"));
		loop2010CA.getNm1().setNm104(patient.getString("firstName"));
		loop2010CA.getNm1().setNm105(patient.getString("middleName"));
		// The patient's NM109 reuses the same top-level memberId as the member loop.
		loop2010CA.getNm1().setNm109(request.getString("memberId"));
		if (addressList.size() > 0) {
			address = (DataObject) addressList.get(0);
			loop2010CA.getN3().setN301(
					address.getString("addressLine1")
							+ StringUtils.defaultString(address.getString("addressLine2")));
			DataObject city = address.getDataObject("city");
			loop2010CA.getN4().setN401(city.getString("name"));
			DataObject state = address.getDataObject("state");
			loop2010CA.getN4().setN402(state.getString("name"));
			loop2010CA.getN4().setN403(address.getString("postalCode"));
		}
		loop2010CA.getDmg().setDmg02(patient.getString("dateofBirth"));
		loop2010CA.getDmg().setDmg03(patient.getString("gender"));
	}

	/**
	 * This method is used to retrieve the member transaction set.
	 * 
	 * @param hipaa837pDocument
	 *            HIPAA 837P document.
	 */
	static private Loop2010BA getMemberLoop(Hipaa837pDocument hipaa837pDocument) {
		// The method skips 2000A entries that have no 2000B children. The inner loop returns on
		// its first pass, so the result is the 2010BA of index 0 in the first non-empty 2000B
		// array.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();
		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();
				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length;) {
						return loop2000B[j].getLoop2010BA();
					}
				}
			}
		}
		// This point is reached only when no 2000A has any 2000B child, or when the document has
		// no 2000A at all.
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Exception_0006"));
		return null;
	}

	/**
	 * This method is used to retrieve the provider transaction set.
	 * 
	 * @param hipaa837pDocument
	 *            HIPAA 837P document.
	 */
	static private Loop2310B getProviderLoop(Hipaa837pDocument hipaa837pDocument) {
		// The method stops at the first 2000B that has 2000C children. It then takes the first
		// 2000C and returns the 2310B of that loop's first 2300 loop, so that 2000C must hold at
		// least one 2300 entry.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();
		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();
				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						Loop2000C[] loop2000c = loop2000B[j].getChildren();
						if (!ArrayUtils.isEmpty(loop2000c)) {
							for (int k = 0; k < loop2000c.length;) {
								// get(0) on an empty 2300 list throws IndexOutOfBoundsException
								// instead of falling through to the error log.
								Loop2300 loop2300 = (Loop2300) (loop2000c[k]
										.getLoop2300().get(0));
								return loop2300.getLoop2310B();
							}
						}
					}
				}
			}
		}
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Exception_0009"));
		return null;
	}

	/**
	 * This method is used to retrieve the Claim transaction set.
	 * 
	 * @param hipaa837pDocument
	 *            HIPAA 837P document.
	 */
	static private Loop2300 getClaimLoop(Hipaa837pDocument hipaa837pDocument) {
		// The walk is the same as in getProviderLoop, but it returns the first 2300 loop itself.
		// populateClaimDetails and populateProviderDetails therefore address the same claim.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();
		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();
				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						Loop2000C[] loop2000c = loop2000B[j].getChildren();
						if (!ArrayUtils.isEmpty(loop2000c)) {
							for (int k = 0; k < loop2000c.length;) {
								return (Loop2300) (loop2000c[k].getLoop2300()
										.get(0));
							}
						}
					}
				}
			}
		}
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Exception_0010"));
		return null;
	}

	/**
	 * This method is used to retrieve the payer transaction set.
	 * 
	 * @param hipaa837pDocument
	 *            HIPAA 837P document.
	 */
	static private Loop2010BB getPayerLoop(Hipaa837pDocument hipaa837pDocument) {
		// The walk is the same as in getMemberLoop, but it returns the 2010BB loop. Payer and
		// member data therefore land in the same first 2000B entry.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();
		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();
				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length;) {
						return loop2000B[j].getLoop2010BB();
					}
				}
			}
		}
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Exception_0008"));
		return null;
	}

	/**
	 * This method is used to retrieve the patient transaction set.
	 * 
	 * @param hipaa837pDocument
	 *            HIPAA 837P document.
	 */
	static private Loop2010CA getPatientLoop(Hipaa837pDocument hipaa837pDocument) {
		// The method returns the 2010CA of the first 2000C under the first 2000B that has any
		// 2000C children. That is the same subscriber branch the claim and provider locators use.
		Loop2000A[] loop2000A = hipaa837pDocument.getChildren();
		if (!ArrayUtils.isEmpty(loop2000A)) {
			for (int i = 0; i < loop2000A.length; i++) {
				Loop2000B[] loop2000B = loop2000A[i].getChildren();
				if (!ArrayUtils.isEmpty(loop2000B)) {
					for (int j = 0; j < loop2000B.length; j++) {
						Loop2000C[] loop2000c = loop2000B[j].getChildren();
						if (!ArrayUtils.isEmpty(loop2000c)) {
							for (int k = 0; k < loop2000c.length;) {
								return loop2000c[k].getLoop2010CA();
							}
						}
					}
				}
			}
		}
		// This point is reached only when no 2000B anywhere has a 2000C child.
		LOG.error(MessageFactory
				.getExceptionMessage("hc_rtca_service_Exception_0007"));
		return null;
	}
}
