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

/**
 * Parses an app list XML into a map from each app element's id attribute to its text. The map is
 * delivered through the callback.
 */
final class AppListParser
implements Runnable {
    final String val$xmlData;
    final String val$url;
    final String val$brand;
    final int val$model;
    final AsyncCallback val$callback;

    AppListParser(String xmlData, String url, String brand, int model, AsyncCallback asyncCallback) {
        this.val$xmlData = xmlData;
        this.val$url = url;
        this.val$brand = brand;
        this.val$model = model;
        this.val$callback = asyncCallback;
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
            // Test mode parses val$xmlData. Otherwise val$url is formatted with brand as the first
            // argument and model as the second, then fetched as a URI.
            Document document = Settings2.getBoolean(AppSettings.TEST_MODE) ? documentBuilder.parse(new ByteArrayInputStream(this.val$xmlData.getBytes())) : documentBuilder.parse(String.format(this.val$url, this.val$brand, this.val$model));
            NodeList nodeList = document.getDocumentElement().getElementsByTagName("app");
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // A duplicate id keeps the last element's text. An app element with no id attribute
            // throws, and the whole parse fails.
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                Logger2.debug(DeviceUtils.TAG, "***** " + node.getAttributes().getNamedItem("id").getNodeValue());
                Logger2.debug(DeviceUtils.TAG, "##### " + node.getTextContent());
                hashMap.put(node.getAttributes().getNamedItem("id").getNodeValue(), node.getTextContent());
            }
            if (this.val$callback != null) {
                this.val$callback.complete(true, hashMap, null);
            }
        }
        catch (Exception e) {
            Logger2.error(DeviceUtils.TAG, DeviceUtils.TAG, (Throwable)e);
            if (this.val$callback != null) {
                this.val$callback.complete(false, null, null);
            }
        }
    }
}
