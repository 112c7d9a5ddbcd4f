/*
 * Converts objects to and from XML through their JiBX bindings. Objects can be written straight to
 * a stream with two-space indenting. They can also be built first as a JDOM tree, which an XSLT
 * stylesheet then transforms onto the output stream.
 */
package com.syletor.textanz.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.transform.JDOMSource;
import org.jibx.extras.JDOMWriter;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

public class JIBXUtils {

    /**
     * Looks up the binding factory for the given class and reads one document from the stream in
     * the given encoding.
     */
    public static Object unmarshalObject(InputStream is, Class cl, String encoding) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory(cl);
        IUnmarshallingContext uctx = bfact.createUnmarshallingContext();
        return uctx.unmarshalDocument(is, encoding);
    }

    public static void marshalObject(Object obj, OutputStream os, String encoding) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory(obj.getClass());
        IMarshallingContext mctx = bfact.createMarshallingContext();
        mctx.setIndent(2);
        // A null standalone flag leaves the standalone attribute out of the XML declaration.
        mctx.marshalDocument(obj, encoding, null, os);
    }

    private static Document marshalObjectToDOM(Object obj, String encoding) throws JiBXException {
        IBindingFactory bfact = BindingDirectory.getFactory(obj.getClass());
        IMarshallingContext mctx = bfact.createMarshallingContext();
        // The writer takes the namespace table from the concrete marshalling context, so element
        // prefixes resolve in the JDOM tree.
        JDOMWriter jdomWriter = new JDOMWriter(((MarshallingContext) mctx).getNamespaces());
        mctx.setXmlWriter(jdomWriter);
        mctx.marshalDocument(obj);
        // Ending the document completes the tree before it is read back from the writer.
        mctx.endDocument();
        return jdomWriter.getDocument();
    }

    private static void transformDOM(Document document, InputStream stylesheetStream, OutputStream outputStream) 
    		throws JiBXException, JDOMException,
            IOException, TransformerFactoryConfigurationError, TransformerException {
        // Setting this system property selects Saxon for this and every later
        // TransformerFactory.newInstance call in the JVM, so Saxon must be on the classpath.
        System.setProperty("javax.xml.transform.TransformerFactory", "net.sf.saxon.TransformerFactoryImpl");
        Transformer transformer = TransformerFactory.newInstance().newTransformer(
                new StreamSource(stylesheetStream));
        JDOMSource in = new JDOMSource(document);
        StreamResult out = new StreamResult(outputStream);
        transformer.transform(in, out);
    }

    public static void marshalObjectWithTransform(
    		Object obj, OutputStream os, InputStream stylesheetStream, String encoding) 
    				throws JiBXException, JDOMException,
            IOException, TransformerFactoryConfigurationError, TransformerException{
    	// The whole tree is built in memory before the stylesheet runs.
    	Document doc = marshalObjectToDOM(obj, encoding);
    	transformDOM(doc, stylesheetStream, os);
    }
}
