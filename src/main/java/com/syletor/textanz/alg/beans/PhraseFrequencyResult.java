package com.syletor.textanz.alg.beans;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class PhraseFrequencyResult implements IMarshallable, IUnmarshallable {

	private SourceTextDef sourceTextDef;
	private PhraseFrequencyList phraseFrequencyList;
	public static final String JiBX_bindingList = "|com.syletor.textanz.alg.beans.JiBX_bindingFactory|";

	public PhraseFrequencyResult() {
		super();
	}

	public SourceTextDef getSourceTextDef() {
		return this.sourceTextDef;
	}

	public void setSourceTextDef(SourceTextDef value) {
		this.sourceTextDef = value;
	}

	public PhraseFrequencyList getPhraseFrequencyList() {
		return this.phraseFrequencyList;
	}

	public void setPhraseFrequencyList(PhraseFrequencyList value) {
		this.phraseFrequencyList = value;
	}

	//
	// Type-specific deserialization methods.
	//

	/**
	 * Creates new object if none already exists.
	 * 
	 * @param obj
	 *            existing object to be reused, or <code>null</code>
	 * @param ctx
	 *            unmarshalling context
	 * @return existing or newly created object
	 * @exception JiBXException
	 */
	public static PhraseFrequencyResult JiBX_binding_newinstance_1_0(PhraseFrequencyResult obj, UnmarshallingContext ctx)
			throws JiBXException {
		// create new object if none exists
		if (obj == null) {
			return new PhraseFrequencyResult();
		}

		// use existing object
		return obj;
	}

	/**
	 * Unmarshals element data from alg.beans.PhraseFrequencyResult object.
	 * Note that this method expects that the start tag for the object's element
	 * has already been read.
	 * 
	 * @param obj
	 *            object receiving the data
	 * @param ctx
	 *            unmarshalling context
	 * @return the filled object
	 * @exception JiBXException
	 *                on error in unmarshalling process
	 */
	public static PhraseFrequencyResult JiBX_binding_unmarshal_1_0(PhraseFrequencyResult obj, UnmarshallingContext ctx)
			throws JiBXException {
		// register object created by earlier "new instance" method
		ctx.pushTrackedObject(obj);

		if (ctx.isAt("http://syletor.com/textanz/alg/beans", "sourceTextDef")) {
			ctx.parsePastStartTag("http://syletor.com/textanz/alg/beans", "sourceTextDef");
			obj.sourceTextDef = SourceTextDef.JiBX_binding_newinstance_1_0(obj.sourceTextDef, ctx);

			obj.sourceTextDef = SourceTextDef.JiBX_binding_unmarshal_1_0(obj.sourceTextDef, ctx);
			ctx.parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans", "sourceTextDef");
		} else {
			obj.sourceTextDef = null;
		}
		if (ctx.isAt("http://syletor.com/textanz/alg/beans", "phraseFrequencyList")) {
			ctx.parsePastStartTag("http://syletor.com/textanz/alg/beans", "phraseFrequencyList");
			obj.phraseFrequencyList = PhraseFrequencyList.JiBX_binding_newinstance_1_0(obj.phraseFrequencyList, ctx);

			obj.phraseFrequencyList = PhraseFrequencyList.JiBX_binding_unmarshal_1_0(obj.phraseFrequencyList, ctx);
			ctx.parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans", "phraseFrequencyList");
		} else {
			obj.phraseFrequencyList = null;
		}

		// remove object from stack and return obj
		ctx.popObject();
		return obj;
	}

	/**
	 * Unmarshals entry data from input XML.
	 * 
	 * @param uctx
	 *            JiBX unmarshalling context
	 * @throws JiBXException
	 *             on error in unmarshalling process
	 */
	public void unmarshal(IUnmarshallingContext uctx) throws JiBXException {
		uctx.getUnmarshaller("com.syletor.textanz.alg.beans.PhraseFrequencyResult").unmarshal(this, uctx);
	}

	/**
	 * Get the binding name of this class.
	 */
	public String JiBX_getName() {
		return "com.syletor.textanz.alg.beans.PhraseFrequencyResult";
	}

	public String JiBX_className() {
		return "com.syletor.textanz.alg.beans.PhraseFrequencyResult";
	}

	//
	// Type-specific serialization methods.
	//

	/**
	 * Marshals element data from alg.beans.PhraseFrequencyResult object.
	 * Note that this method expects that the start and end tags of the element
	 * are handled by the caller.
	 * 
	 * @param obj
	 *            object to be marshalled
	 * @param ctx
	 *            marshalling context
	 * @exception JiBXException
	 *                on error in marshalling process
	 */
	public static void JiBX_binding_marshal_1_0(PhraseFrequencyResult obj, MarshallingContext ctx) throws JiBXException {
		// push object for marshalling
		ctx.pushObject(obj);

		// marshal name and value components
		if (obj.sourceTextDef != null) {
			ctx.startTag(3, "sourceTextDef");
			SourceTextDef.JiBX_binding_marshal_1_0(obj.sourceTextDef, ctx);
			ctx.endTag(3, "sourceTextDef");
		}
		if (obj.phraseFrequencyList != null) {
			ctx.startTag(3, "phraseFrequencyList");
			PhraseFrequencyList.JiBX_binding_marshal_1_0(obj.phraseFrequencyList, ctx);
			ctx.endTag(3, "phraseFrequencyList");
		}

		// remove object
		ctx.popObject();
	}

	/**
	 * Marshals entry data to output XML.
	 * 
	 * @param mctx
	 *            JiBX marshalling context
	 * @throws JiBXException
	 *             on error in marshalling process
	 */
	public void marshal(IMarshallingContext mctx) throws JiBXException {
		mctx.getMarshaller("com.syletor.textanz.alg.beans.PhraseFrequencyResult").marshal(this, mctx);
	}

	//
	// Methods for utility usage
	//

	/**
	 * Test if any content present, i.e. the current element is a
	 * sourceTextDef or phraseFrequencyList.
	 * 
	 * @param ictx
	 *            unmarshalling context
	 * @return <code>true</code> if probable content found, <code>false</code>
	 *         if not
	 * @exception JiBXException
	 *                on error in unmarshalling process
	 */
	public static boolean JiBX_binding_test_1_0(UnmarshallingContext ictx) throws JiBXException {
		// check for first component binding
		return ictx.isAt("http://syletor.com/textanz/alg/beans", "sourceTextDef")
				|| ictx.isAt("http://syletor.com/textanz/alg/beans", "phraseFrequencyList");
	}

}
