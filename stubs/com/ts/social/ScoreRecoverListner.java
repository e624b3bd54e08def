// Stand-in for the social library's interface: what its score backup and restore call back.
package com.ts.social;

import org.xml.sax.Attributes;

public interface ScoreRecoverListner {
	void updateScore(String score);

	boolean dataReceived();

	void xmlStartElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI, String localName,
			String qName, Attributes atts);

	void xmlEndElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI, String localName,
			String qName);
}
