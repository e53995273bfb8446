/*
 * Stand-in for the Webify EDI model library, which cannot be had: parses an
 * X12 interchange (ISA..IEA) and emits it back with the same separators.
 */
package com.webify.shared.edi.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EDIInterchange {

	private static final Charset CHARSET = Charset.forName("ISO-8859-1");

	private final char elementSeparator;

	private final char componentSeparator;

	/** the segment terminator and the line break that followed it, if any */
	private final String end;

	/** the segments outside the transaction sets, and the transaction sets */
	private final List<Object> content = new ArrayList<Object>();

	private final List<LoopFunctionalGroup> functionalGroups = new ArrayList<LoopFunctionalGroup>();

	private EDIInterchange(char elementSeparator, char componentSeparator, String end) {
		this.elementSeparator = elementSeparator;
		this.componentSeparator = componentSeparator;
		this.end = end;
	}

	public static EDIInterchange parse(InputStream in) throws EDIParseException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			throw new EDIParseException(e.getMessage());
		}
		return parse(out.toByteArray());
	}

	public static EDIInterchange parse(byte[] data) throws EDIParseException {
		String text = new String(data, CHARSET);
		int start = 0;
		while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
			start++;
		}
		if (!text.startsWith("ISA", start) || text.length() < start + 4) {
			throw new EDIParseException("not an X12 interchange: no ISA segment");
		}
		char elementSeparator = text.charAt(start + 3);
		// ISA16, the component separator, follows the sixteenth element separator
		int pos = start + 3;
		for (int i = 1; i < 16 && pos >= 0; i++) {
			pos = text.indexOf(elementSeparator, pos + 1);
		}
		if (pos < 0 || pos + 2 >= text.length()) {
			throw new EDIParseException("not an X12 interchange: the ISA segment is incomplete");
		}
		char terminator = text.charAt(pos + 2);
		int after = pos + 3;
		while (after < text.length() && (text.charAt(after) == '\r' || text.charAt(after) == '\n')) {
			after++;
		}
		EDIInterchange edi = new EDIInterchange(elementSeparator, text.charAt(pos + 1),
				terminator + text.substring(pos + 3, after));
		edi.read(text.substring(start), terminator);
		return edi;
	}

	private void read(String text, char terminator) throws EDIParseException {
		LoopFunctionalGroup group = null;
		List<Segment> transaction = null;
		Pattern lineBreaks = Pattern.compile("^[\r\n]+|[\r\n]+$");
		Pattern elements = Pattern.compile(Pattern.quote(String.valueOf(elementSeparator)));
		for (String piece : text.split(Pattern.quote(String.valueOf(terminator)))) {
			piece = lineBreaks.matcher(piece).replaceAll("");
			if (piece.isEmpty()) {
				continue;
			}
			String[] parts = elements.split(piece, -1);
			Segment segment = Segment.create(parts[0]);
			for (int i = 1; i < parts.length; i++) {
				segment.setElement(i, parts[i]);
			}
			if ("ST".equals(parts[0])) {
				if (group == null || transaction != null) {
					throw new EDIParseException("transaction set outside a functional group");
				}
				transaction = new ArrayList<Segment>();
			}
			if (transaction != null) {
				transaction.add(segment);
				if ("SE".equals(parts[0])) {
					EDITransaction document = EDITransaction.create(transaction);
					group.documents.add(document);
					content.add(document);
					transaction = null;
				}
				continue;
			}
			if ("GS".equals(parts[0])) {
				group = new LoopFunctionalGroup((SegmentGS) segment);
				functionalGroups.add(group);
			}
			content.add(segment);
		}
		if (transaction != null) {
			throw new EDIParseException("transaction set without SE");
		}
	}

	public SegmentISA getIsa() {
		return (SegmentISA) content.get(0);
	}

	public List<LoopFunctionalGroup> getFunctionalGroups() {
		return functionalGroups;
	}

	public byte[] emit() {
		StringBuilder out = new StringBuilder();
		for (Object part : content) {
			if (part instanceof EDITransaction) {
				for (Segment segment : ((EDITransaction) part).segments) {
					segment.emit(out, elementSeparator, componentSeparator, end);
				}
			} else {
				((Segment) part).emit(out, elementSeparator, componentSeparator, end);
			}
		}
		return out.toString().getBytes(CHARSET);
	}
}
