/*
 * Holds one parsed XML node: its element name, a single attribute name and value pair, and its
 * text content, each as a plain string with a getter and setter.
 */
package com.talvirio.sdk.agreement.vast;

public class XmlParserEntity {

    public String nodeName;

    /**
     * Only one attribute pair fits here.
     */
    public String attrName;

    public String attrValue;

    public String text;

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getText() {
        return text;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
