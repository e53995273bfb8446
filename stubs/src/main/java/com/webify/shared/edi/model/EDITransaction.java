/*
 * Stand-in for the Webify EDI model library, which cannot be had: a
 * transaction set (ST..SE), kept as its segments in order. The HIPAA
 * documents are chosen by ST01.
 */
package com.webify.shared.edi.model;

import com.webify.shared.edi.model.hipaa835.Hipaa835Document;
import com.webify.shared.edi.model.hipaa837p.Hipaa837pDocument;
import com.webify.shared.edi.model.hipaa997.Hipaa997Document;

import java.util.List;

public class EDITransaction {

	protected final List<Segment> segments;

	public EDITransaction(List<Segment> segments) {
		this.segments = segments;
	}

	static EDITransaction create(List<Segment> segments) throws EDIParseException {
		String type = segments.get(0).getElement(1);
		if ("837".equals(type)) {
			return new Hipaa837pDocument(segments);
		} else if ("835".equals(type)) {
			return new Hipaa835Document(segments);
		} else if ("997".equals(type)) {
			return new Hipaa997Document(segments);
		}
		return new EDITransaction(segments);
	}
}
