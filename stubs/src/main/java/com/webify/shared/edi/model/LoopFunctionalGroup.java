/*
 * Stand-in for the Webify EDI model library, which cannot be had: a
 * functional group (GS..GE) and the transaction sets in it.
 */
package com.webify.shared.edi.model;

import java.util.ArrayList;
import java.util.List;

public class LoopFunctionalGroup {

	private final SegmentGS gs;

	final List<EDITransaction> documents = new ArrayList<EDITransaction>();

	LoopFunctionalGroup(SegmentGS gs) {
		this.gs = gs;
	}

	public SegmentGS getGs() {
		return gs;
	}

	public List<EDITransaction> getDocuments() {
		return documents;
	}

	public EDITransaction getDocument(int index) {
		return documents.get(index);
	}
}
