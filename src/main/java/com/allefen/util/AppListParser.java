/*
 * Builds a map from each app element's id attribute to its text content and reports the map, or a
 * failure, to the optional callback. In test mode the XML comes from an inline string; otherwise
 * it is read from a URL built from brand and model. Because it is a Runnable, the fetch and parse
 * happen on whichever thread runs it.
 */
package com.allefen.util;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class AppListParser
implements Runnable {
    final String xmlData;
    final String url;
    final String brand;
    final int model;
    final AsyncCallback callback;

    AppListParser(String xmlData, String url, String brand, int model, AsyncCallback asyncCallback) {
        this.xmlData = xmlData;
        this.url = url;
        this.brand = brand;
        this.model = model;
        this.callback = asyncCallback;
    }

    @Override
    public void run() {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // reject DOCTYPE declarations so no external entities get resolved
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch (ParserConfigurationException e) {
            // parser does not support this feature
        }
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // Test mode parses xmlData. Otherwise url is formatted with brand as the first
            // argument and model as the second, then fetched as a URI.
            Document document = Settings2.getBoolean(AppSettings.TEST_MODE) ? documentBuilder.parse(new ByteArrayInputStream(this.xmlData.getBytes())) : documentBuilder.parse(String.format(this.url, this.brand, this.model));
            // getElementsByTagName searches all descendants of the root, so nested app elements
            // are collected as well as direct children.
            NodeList nodeList = document.getDocumentElement().getElementsByTagName("app");
            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                Logger2.debug(DeviceUtils.TAG, "***** " + node.getAttributes().getNamedItem("id").getNodeValue());
                Logger2.debug(DeviceUtils.TAG, "##### " + node.getTextContent());
                // A repeated id overwrites the earlier entry, keeping the last one. An app element
                // without an id attribute makes getNamedItem return null, and the resulting
                // exception sends the whole parse to the failure branch.
                hashMap.put(node.getAttributes().getNamedItem("id").getNodeValue(), node.getTextContent());
            }
            if (this.callback != null) {
                this.callback.complete(true, hashMap, null);
            }
        }
        catch (Exception e) {
            // Any parse, network or missing-attribute error lands here, and the callback gets
            // false with no map and no message.
            Logger2.error(DeviceUtils.TAG, DeviceUtils.TAG, e);
            if (this.callback != null) {
                this.callback.complete(false, null, null);
            }
        }
    }
}
