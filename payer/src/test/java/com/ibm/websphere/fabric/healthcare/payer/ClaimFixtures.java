/*
 * Builds the business objects the tests feed to the services and reads values back out of their
 * responses. claimRequest fills a ClaimsRequest graph field by field with fixed values, so other
 * tests can look for exact X12 segments in what Build837Impl produces from it. build837 runs that
 * request through Build837Impl, and processClaimRequest wraps EDI bytes as the single claim
 * ProcessClaim takes. text decodes bytes one char per byte, and content and format read the first
 * entry of a response's claims list, which must not be empty.
 */
package com.ibm.websphere.fabric.healthcare.payer;

import com.ibm.websphere.fabric.healthcare.payer.cas.service.build837.Build837Impl;
import com.ibm.websphere.fabric.industry.support.util.IndustrySupportUtil;

import commonj.sdo.DataObject;

import java.nio.charset.StandardCharsets;

/**
 * Business objects the tests build, as a caller of the services would.
 */
public final class ClaimFixtures {

	/**
	 * Namespace prefix: a schema name is appended to it to form the namespace given to createDO,
	 * as in CA + "ClaimsRequest".
	 */
	public static final String CA = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/healthcare/ClaimsAdjudication/";

	private ClaimFixtures() {
	}

	/**
	 * @return a ClaimRequest for the member, with plan PLAN100 and provider 1234567890
	 */
	public static DataObject claimRequest(String memberId) {
		// Only memberId varies between calls; the tests pass "M-10001" where they expect a 997 and
		// "M10001" where they expect the claim to pass.
		DataObject request = IndustrySupportUtil.createDO(CA + "ClaimsRequest", "ClaimRequest");
		request.setString("memberId", memberId);
		// Member and patient share last name and street but differ in first name, birth date and
		// gender, so an expected segment shows which of the two it came from.
		person(request.createDataObject("memberInfo"), "Doe", "John", "19750412", "M", "12 Elm St");
		person(request.createDataObject("patientInfo"), "Doe", "Jane", "20100301", "F", "12 Elm St");
		DataObject payer = request.createDataObject("payerInfo");
		payer.setString("payerName", "PAYER ONE");
		payer.setString("planId", "PLAN100");
		address(payer.createDataObject("address"), "400 Oak Ave", "Chicago", "60601");
		DataObject provider = request.createDataObject("providerInfo");
		provider.setString("providerName", "SMITH");
		provider.setString("idType", "XX");
		provider.setString("id", "1234567890");
		provider.setString("speciality", "207Q00000X");
		DataObject claim = request.createDataObject("claimInfo");
		claim.setString("claimId", "CLAIM42");
		claim.setString("chargeAmount", "150.25");
		claim.setString("serviceLocation", "11");
		claim.setString("serviceDate", "20261130");
		return request;
	}

	private static void person(DataObject person, String last, String first, String birth, String gender, String street) {
		person.setString("lastName", last);
		person.setString("firstName", first);
		// Every person gets the same middle name, which the tests expect in both NM1 segments.
		person.setString("middleName", "Q");
		person.setString("dateofBirth", birth);
		person.setString("gender", gender);
		// address is list-valued (the tests read it with getList and clear it as a List);
		// createDataObject appends one entry, so each person built here has one address.
		address(person.createDataObject("contactInfo").createDataObject("address"), street, "Springfield", "62701");
	}

	private static void address(DataObject address, String line1, String city, String postalCode) {
		address.setString("addressLine1", line1);
		// Set to an empty string rather than left unset; Build837ImplTest unsets it to cover the
		// absent case separately.
		address.setString("addressLine2", "");
		// City and state are child objects holding a name, not plain strings, so they are read
		// back by paths such as "city/name".
		address.createDataObject("city").setString("name", city);
		address.createDataObject("state").setString("name", "IL");
		address.setString("postalCode", postalCode);
	}

	/**
	 * @return the Build837Response of the member's claim
	 */
	public static DataObject build837(String memberId) {
		return new Build837Impl().build(claimRequest(memberId));
	}

	/**
	 * @return a ProcessClaimRequest holding the EDI as its one claim
	 */
	public static DataObject processClaimRequest(byte[] edi) {
		DataObject request = IndustrySupportUtil.createDO(CA + "Process", "ProcessClaimRequest");
		request.createDataObject("claims").setBytes("content", edi);
		return request;
	}

	public static String text(byte[] edi) {
		// ISO-8859-1 maps each byte to the char with the same value, so decoding never fails and
		// no byte is lost.
		return new String(edi, StandardCharsets.ISO_8859_1);
	}

	/**
	 * @return the content of the first claim of a ProcessClaimResponse
	 */
	public static String content(DataObject response) {
		// get(0) throws IndexOutOfBoundsException if the response holds no claims.
		return text(((DataObject) response.getList("claims").get(0)).getBytes("content"));
	}

	public static String format(DataObject response) {
		return ((DataObject) response.getList("claims").get(0)).getString("format");
	}
}
