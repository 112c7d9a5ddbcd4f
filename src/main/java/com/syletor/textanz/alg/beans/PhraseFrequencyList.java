package com.syletor.textanz.alg.beans;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class PhraseFrequencyList {

	private List<PhraseFrequencyItem> items;

	public PhraseFrequencyList() {
	}

	public List<PhraseFrequencyItem> getItems() {
		if(this.items == null) {
			this.items = new ArrayList<PhraseFrequencyItem>();
		}
		return this.items;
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
	public static PhraseFrequencyList JiBX_binding_newinstance_1_0(PhraseFrequencyList obj, UnmarshallingContext ctx)
			throws JiBXException {
		// create new object if none exists
		if (obj == null) {
			return new PhraseFrequencyList();
		}

		// use existing object
		return obj;
	}

	/**
	 * Unmarshal element data from alg.beans.PhraseFrequencyList object. Note
	 * that this method expects that the start tag for the object's element has
	 * already been read.
	 * 
	 * @param obj
	 *            object receiving the data
	 * @param ctx
	 *            unmarshalling context
	 * @return the filled object
	 * @exception JiBXException
	 *                on error in unmarshalling process
	 */
	public static PhraseFrequencyList JiBX_binding_unmarshal_1_0(PhraseFrequencyList obj, UnmarshallingContext ctx)
			throws JiBXException {
		// register object created by earlier "new instance" method
		ctx.pushTrackedObject(obj);

		// items become null when no item element follows
		obj.items = !JiBX_bindingMungeAdapter.JiBX_binding_test_1_0(ctx) ? null : JiBX_bindingMungeAdapter
				.JiBX_binding_unmarshal_1_0(JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_0(
						obj.items, ctx), ctx);

		// remove object from stack and return obj
		ctx.popObject();
		return obj;
	}

	/**
	 * Marshal element data from alg.beans.PhraseFrequencyList object. Note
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
	public static void JiBX_binding_marshal_1_0(PhraseFrequencyList obj, MarshallingContext ctx) throws JiBXException {
		// push object for marshalling
		ctx.pushObject(obj);

		// marshal value inside wrapper
		if (obj.items != null) {
			JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_0(obj.items, ctx);
		}

		// remove object
		ctx.popObject();
	}

}
