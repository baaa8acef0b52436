/* Replaces YY's commons library (com.yy.ent.commons) for cherrio, written from cherrio's calls. */
package com.yy.ent.commons.base.xml;

import java.io.File;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/** Reads an XML document from a file path, else from a classpath resource of that name. */
public class XmlParseByDom4j {
	private final Document document;

	public XmlParseByDom4j(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				document = new SAXReader().read(file);
			} else {
				InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
				if (in == null) {
					throw new IllegalArgumentException("no such XML file or resource: " + path);
				}
				document = new SAXReader().read(in);
			}
		} catch (DocumentException e) {
			throw new IllegalArgumentException("cannot read XML from " + path, e);
		}
	}

	public Element getRoot() {
		return document.getRootElement();
	}
}
