/*
 * Holds the URI, character encoding and checksum that describe a source text, and moves them to
 * and from XML child elements in the beans namespace through static JiBX hooks. Unmarshalling
 * reads uri, encoding and checksum in that fixed order into a new or supplied bean. Marshalling
 * writes only the fields that are not null, in the same order. The test hook lets a caller check
 * whether the parser is at any of the three elements before reading them.
 */
package com.syletor.textanz.alg.beans;

/**
 * Object containking information about input (source) text file
 */
public class SourceTextDef {

    private String uri;
    private String encoding;
    private String checksum;

    
    
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public java.lang.String getEncoding() {
        return encoding;
    }

    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }

    public java.lang.String getChecksum() {
        return checksum;
    }

    public void setChecksum(java.lang.String checksum) {
        this.checksum = checksum;
    }

    public static final java.lang.String JiBX_bindingList = 
        "|com.syletor.textanz.alg.beans.JiBX_bindingFactory|";
    
    /**
     * Reuses the supplied bean when it is not null, so an existing object can be filled in place
     * instead of a new one being allocated.
     */
    public static SourceTextDef JiBX_binding_newinstance_1_0(SourceTextDef bean, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        if (bean == null) {
            bean = new SourceTextDef();
        }
        return bean;
    }
    
    /**
     * The elements must appear as uri, encoding, checksum, and each read passes null as its
     * default. The bean is pushed as the tracked object for the duration of the reads and popped
     * afterwards, so the push and pop must stay paired.
     */
    public static SourceTextDef JiBX_binding_unmarshal_1_0(SourceTextDef bean, org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushTrackedObject(bean);
        bean.uri = ctx.parseElementText("http://syletor.com/textanz/alg/beans", "uri", null);
        bean.encoding = ctx.parseElementText("http://syletor.com/textanz/alg/beans", "encoding", null);
        bean.checksum = ctx.parseElementText("http://syletor.com/textanz/alg/beans", "checksum", null);
        ctx.popObject();
        return bean;
    }
    
    
    /**
     * A null field writes no element at all, so a field that was null before a round trip is read
     * back as its default.
     */
    public static void JiBX_binding_marshal_1_0(SourceTextDef bean, org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        ctx.pushObject(bean);
        org.jibx.runtime.impl.MarshallingContext elementContext = ctx;
        if (bean.uri != null) {
            elementContext = elementContext.element(3, "uri", bean.uri);
        }
        if (bean.encoding != null) {
            elementContext = elementContext.element(3, "encoding", bean.encoding);
        }
        if (bean.checksum != null) {
            elementContext.element(3, "checksum", bean.checksum);
        }
        ctx.popObject();
    }
    
    
    /**
     * Returns true when the parser is at any one of the three child elements, which lets a caller
     * decide whether this optional content is present.
     */
    public static boolean JiBX_binding_test_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException {
        return ctx.isAt("http://syletor.com/textanz/alg/beans", "uri") || ctx.isAt("http://syletor.com/textanz/alg/beans", "encoding")
         || ctx.isAt("http://syletor.com/textanz/alg/beans", "checksum");
    }
}
