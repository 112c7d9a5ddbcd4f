/*
 * Top-level wordform frequency result that pairs a source text description with the list of
 * wordform and frequency entries, and binds both to XML through JiBX. Unmarshalling steps into
 * each optional wrapper element, sourceTextDef first and wordformFrequencyList second, and hands
 * their contents to SourceTextDef and WordformFrequencyList. A wrapper that is absent sets its
 * field to null. Marshalling follows the same order and skips null fields. The instance marshal
 * and unmarshal methods look up the registered marshaller or unmarshaller by this class's name and
 * pass this object to it, which is how callers outside the binding start either direction.
 */
package com.syletor.textanz.alg.beans;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

/**
 * Data with result of tree build process. One record is one Wordform and its
 * Frequency.
 */
public class WordformFrequencyResult implements IUnmarshallable,
		IMarshallable {

	private SourceTextDef sourceTextDef;
	private WordformFrequencyList wordformFrequencyList;

	/**
	 * Gets the value of the sourceTextDef property.
	 * 
	 * @return possible object is {@link SourceTextDef }
	 * 
	 */
	public SourceTextDef getSourceTextDef() {
		return sourceTextDef;
	}

	/**
	 * Sets the value of the sourceTextDef property.
	 * 
	 * @param value
	 *            allowed object is {@link SourceTextDef }
	 * 
	 */
	public void setSourceTextDef(SourceTextDef value) {
		this.sourceTextDef = value;
	}

	/**
	 * Gets the value of the wordformFrequencyList property.
	 * 
	 * @return possible object is {@link WordformFrequencyList }
	 * 
	 */
	public WordformFrequencyList getWordformFrequencyList() {
		return wordformFrequencyList;
	}

	/**
	 * Sets the value of the wordformFrequencyList property.
	 * 
	 * @param value
	 *            allowed object is {@link WordformFrequencyList }
	 * 
	 */
	public void setWordformFrequencyList(WordformFrequencyList value) {
		this.wordformFrequencyList = value;
	}


	public static final String JiBX_bindingList = "|com.syletor.textanz.alg.beans.JiBX_bindingFactory|";

	/**
	 * Returns the passed result when it is not null, so unmarshal can fill an existing object
	 * rather than creating a new one.
	 */
	public static WordformFrequencyResult JiBX_binding_newinstance_1_0(
			WordformFrequencyResult result,
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		if (result == null) {
			result = new WordformFrequencyResult();
		}
		return result;
	}

	public static WordformFrequencyResult JiBX_binding_unmarshal_1_0(
			WordformFrequencyResult result,
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		// The order of the two isAt checks fixes the element order. For example, a document that
		// has wordformFrequencyList before sourceTextDef gets sourceTextDef set to null, and only
		// the list is read.
		ctx.pushTrackedObject(result);
		if (ctx.isAt(
				"http://syletor.com/textanz/alg/beans", "sourceTextDef")) {
			// Consumes the wrapper start tag before delegating, so SourceTextDef reads only the
			// inner uri, encoding and checksum elements, and the matching end tag is consumed
			// afterwards.
			ctx.parsePastStartTag("http://syletor.com/textanz/alg/beans",
					"sourceTextDef");
			result.sourceTextDef = SourceTextDef
					.JiBX_binding_unmarshal_1_0(
							SourceTextDef.JiBX_binding_newinstance_1_0(result.sourceTextDef,
									ctx), ctx);
			ctx.parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans",
					"sourceTextDef");
		} else {
			// Clearing the field explicitly means a reused result never keeps a value from an
			// earlier unmarshal.
			result.sourceTextDef = null;
		}
		if (ctx.isAt(
				"http://syletor.com/textanz/alg/beans", "wordformFrequencyList")) {
			ctx.parsePastStartTag("http://syletor.com/textanz/alg/beans",
					"wordformFrequencyList");
			result.wordformFrequencyList = WordformFrequencyList.JiBX_binding_unmarshal_1_0(
          WordformFrequencyList.JiBX_binding_newinstance_1_0(result.wordformFrequencyList, ctx), ctx);
			ctx.parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans",
					"wordformFrequencyList");
		} else {
			result.wordformFrequencyList = null;
		}
		ctx.popObject();
		return result;
	}

	/**
	 * The lookup name must be the same string that JiBX_getName and JiBX_className return, or no
	 * unmarshaller is found for this class.
	 */
	public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.getUnmarshaller(
				"com.syletor.textanz.alg.beans.WordformFrequencyResult").unmarshal(this, ctx);
	}

	public java.lang.String JiBX_getName() {
		return "com.syletor.textanz.alg.beans.WordformFrequencyResult";
	}

	public java.lang.String JiBX_className() {
		return "com.syletor.textanz.alg.beans.WordformFrequencyResult";
	}

	public static void JiBX_binding_marshal_1_0(WordformFrequencyResult result,
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(result);
		// Each wrapper tag is written only around a non-null field, which mirrors the
		// absent-means-null rule used when reading.
		if (result.sourceTextDef != null) {
			ctx.startTag(3, "sourceTextDef");
			SourceTextDef
					.JiBX_binding_marshal_1_0(result.sourceTextDef, ctx);
			ctx.endTag(3, "sourceTextDef");
		}
		if (result.wordformFrequencyList != null) {
			ctx.startTag(3, "wordformFrequencyList");
			WordformFrequencyList.JiBX_binding_marshal_1_0(result.wordformFrequencyList, ctx);
			ctx.endTag(3, "wordformFrequencyList");
		}
		ctx.popObject();
	}

	public void marshal(org.jibx.runtime.IMarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.getMarshaller(
				"com.syletor.textanz.alg.beans.WordformFrequencyResult").marshal(this, ctx);
	}

	/**
	 * Returns true when the parser is at either wrapper element, that is, when at least one part
	 * of a result is present.
	 */
	public static boolean JiBX_binding_test_1_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		return ctx.isAt(
				"http://syletor.com/textanz/alg/beans", "sourceTextDef")
				|| ctx.isAt(
						"http://syletor.com/textanz/alg/beans",
						"wordformFrequencyList");
	}

}
