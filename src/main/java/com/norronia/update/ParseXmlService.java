/*
 * Parses the whole stream into a DOM and reads only the root element's direct children. Those
 * named version, name, url or filemd5 are kept with their trimmed text; a missing key is simply
 * absent from the map.
 */
package com.norronia.update;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads version.xml: the root element's children version, name, url and filemd5. */
public class ParseXmlService {
    private static final String[] KEYS = {"version", "name", "url", "filemd5"};

    public HashMap<String, String> parseXml(InputStream inStream) throws Exception {
        HashMap<String, String> map = new HashMap<String, String>();
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(inStream).getDocumentElement();
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Skips the whitespace text and the comments between elements.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            for (String key : KEYS) {
                if (key.equals(child.getNodeName())) {
                    // getTextContent joins nested text, and a repeated element overwrites the
                    // earlier one. Example: <update><version> 3 </version><url>u</url></update>
                    // gives {version=3, url=u}.
                    map.put(key, child.getTextContent().trim());
                }
            }
        }
        return map;
    }
}
