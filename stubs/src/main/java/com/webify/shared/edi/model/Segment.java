/*
 * Stand-in for the Webify EDI model library, which cannot be had: one X12
 * segment, its elements kept as text (a composite set by a typed setter is
 * kept whole until it is emitted).
 */
package com.webify.shared.edi.model;

import com.webify.shared.edi.model.hipaa835.beans.SegmentCLP;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentCLM;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentDMG;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentDTP;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentN3;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentN4;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentNM1;
import com.webify.shared.edi.model.hipaa837p.beans.SegmentPRV;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK1;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK2;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK3;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK4;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK5;
import com.webify.shared.edi.model.hipaa997.beans.SegmentAK9;

import java.util.ArrayList;
import java.util.List;

public class Segment {

	private final String id;

	private final List<Object> elements = new ArrayList<Object>();

	public Segment(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * @param position the element's position, 1 for the first after the id
	 * @return the element's text, or null where the segment has none there
	 */
	public String getElement(int position) {
		return position > elements.size() ? null : String.valueOf(elements.get(position - 1));
	}

	protected void setElement(int position, Object value) {
		while (elements.size() < position) {
			elements.add("");
		}
		elements.set(position - 1, value == null ? "" : value);
	}

	void emit(StringBuilder out, char elementSeparator, char componentSeparator, String end) {
		out.append(id);
		for (Object element : elements) {
			out.append(elementSeparator).append(element instanceof Composite
					? ((Composite) element).join(componentSeparator) : element);
		}
		out.append(end);
	}

	static Segment create(String id) {
		switch (id) {
		case "ISA": return new SegmentISA();
		case "GS": return new SegmentGS();
		case "NM1": return new SegmentNM1();
		case "N3": return new SegmentN3();
		case "N4": return new SegmentN4();
		case "DMG": return new SegmentDMG();
		case "PRV": return new SegmentPRV();
		case "CLM": return new SegmentCLM();
		case "DTP": return new SegmentDTP();
		case "CLP": return new SegmentCLP();
		case "AK1": return new SegmentAK1();
		case "AK2": return new SegmentAK2();
		case "AK3": return new SegmentAK3();
		case "AK4": return new SegmentAK4();
		case "AK5": return new SegmentAK5();
		case "AK9": return new SegmentAK9();
		default: return new Segment(id);
		}
	}
}
