// Stand-in replacement for the social library's backup service: only its XML reader,
// ParseDataSet, which hands each element of a backup to a ScoreRecoverListner.
package com.ts.social;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TiddaService1 {

	/**
	 * A SAX handler: collects each element's text, passes starts and ends to the listener, and
	 * calls dataReceived() at the end of the document.
	 */
	public static class ParseDataSet extends DefaultHandler {
		ScoreRecoverListner listener;
		StringBuilder extracted = new StringBuilder();

		public ParseDataSet(ScoreRecoverListner l) {
			listener = l;
		}

		public String getsllExtractedString() {
			return extracted.toString();
		}

		public void resetsllExtractedString() {
			extracted.setLength(0);
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			listener.xmlStartElement(this, uri, localName, qName, atts);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			listener.xmlEndElement(this, uri, localName, qName);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			extracted.append(ch, start, length);
		}

		@Override
		public void endDocument() {
			listener.dataReceived();
		}
	}
}
