package com.syletor.textanz.alg.beans;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class PhraseFrequencyItem {

	private String phrase;
	private int size;
	private int count;
	private int node;

	public PhraseFrequencyItem() {
	}

	public String getPhrase() {
		return this.phrase;
	}

	public void setPhrase(String value) {
		this.phrase = value;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public int getNode() {
		return this.node;
	}

	public void setNode(int value) {
		this.node = value;
	}

	//
	// Type-specific deserialization methods.
	//

	/**
	 * Create new object if none already exists.
	 * 
	 * @param obj
	 *            existing object to be reused, or <code>null</code>
	 * @param ctx
	 *            unmarshalling context
	 * @return existing or newly created object
	 * @exception JiBXException
	 *                on error in unmarshalling process
	 */
	public static PhraseFrequencyItem JiBX_binding_newinstance_1_0(PhraseFrequencyItem obj, UnmarshallingContext ctx)
			throws JiBXException {
		// create new object if none exists
		if (obj == null) {
			return new PhraseFrequencyItem();
		}

		// use existing object
		return obj;
	}

	/**
	 * Unmarshal attribute data from the current element into a
	 * <code>alg.beans.PhraseFrequencyItem</code> object.
	 * 
	 * @param obj
	 *            object receiving the data
	 * @param ctx
	 *            unmarshalling context
	 * @return the filled object
	 * @exception JiBXException
	 *                on error in unmarshalling process
	 */
	public static PhraseFrequencyItem JiBX_binding_unmarshalAttr_1_0(PhraseFrequencyItem obj, UnmarshallingContext ctx)
			throws JiBXException {
		// register object created by earlier "new instance" method
		ctx.pushTrackedObject(obj);

		// unmarshal attribute data
		obj.size = ctx.attributeInt(null, "size");
		obj.count = ctx.attributeInt(null, "count");
		obj.node = ctx.attributeInt(null, "node");

		// remove object from stack and return obj
		ctx.popObject();
		return obj;
	}

	/**
	 * Unmarshal element data from input XML into a
	 * <code>alg.beans.PhraseFrequencyItem</code> object. Note that this
	 * method expects that the start tag for the object's element has already
	 * been read.
	 * 
	 * @param obj
	 *            object receiving the data
	 * @param ctx
	 *            unmarshalling context
	 * @return the filled object
	 * @exception JiBXException
	 *                on error in unmarshalling process
	 */
	public static PhraseFrequencyItem JiBX_binding_unmarshal_1_0(PhraseFrequencyItem obj, UnmarshallingContext ctx)
			throws JiBXException {
		// register object created by earlier "new instance" method
		ctx.pushObject(obj);

		// handle element content
		obj.phrase = ctx.parseElementText("http://syletor.com/textanz/alg/beans", "phrase", null);

		// remove object from stack and return obj
		ctx.popObject();
		return obj;
	}

	/**
	 * Marshal attribute data from a <code>alg.beans.PhraseFrequencyItem</code>
	 * object. Note that this method expects that the start tag is handled by
	 * the caller.
	 * 
	 * @param obj
	 *            object to be marshalled
	 * @param ctx
	 *            marshalling context
	 * @exception JiBXException
	 *                on error in marshalling process
	 */
	public static void JiBX_binding_marshalAttr_1_0(PhraseFrequencyItem obj,
	MarshallingContext ctx) throws JiBXException {
		// push object for marshalling
		ctx.pushObject(obj);

		// marshal attribute data

		ctx.attribute(0, "size", Utility.serializeInt(obj.size));
		ctx.attribute(0, "count", Utility.serializeInt(obj.count));
		ctx.attribute(0, "node", Utility.serializeInt(obj.node));

		// remove object
		ctx.popObject();
	}

	/**
	 * Marshal element data from alg.beans.PhraseFrequencyItem object. Note
	 * that this method expects that the start and end tags of the element are
	 * handled by the caller.
	 * 
	 * @param obj
	 *            object to be marshalled
	 * @param ctx
	 *            marshalling context
	 * @exception JiBXException
	 *                on error in marshalling process
	 */
	public static void JiBX_binding_marshal_1_0(PhraseFrequencyItem obj, MarshallingContext ctx) throws JiBXException {
		// push object for marshalling
		ctx.pushObject(obj);

		// marshal element text
		if (obj.phrase != null) {
			ctx.element(3, "phrase", obj.phrase);
		}

		// remove object
		ctx.popObject();
	}

}
