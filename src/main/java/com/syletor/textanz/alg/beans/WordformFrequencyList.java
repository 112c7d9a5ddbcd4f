package com.syletor.textanz.alg.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Wordforms and their Frequencies
 */
public class WordformFrequencyList {

	private List<WordformFrequencyItem> items;

	/**
	 * Gets the value of the items property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside this object. This is why there is not a <CODE>set</CODE> method
	 * for the items property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItems().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link WordformFrequencyItem}
	 * 
	 */
	public List<WordformFrequencyItem> getItems() {
		// The list is created on first access, so callers always get a list and can add to it
		// directly.
		if (items == null) {
			items = new ArrayList<WordformFrequencyItem>();
		}
		return this.items;
	}

	public static WordformFrequencyList JiBX_binding_newinstance_1_0(
			WordformFrequencyList list, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		if (list == null) {
			list = new WordformFrequencyList();
		}
		return list;
	}

	public static WordformFrequencyList JiBX_binding_unmarshal_1_0(
			WordformFrequencyList list, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushTrackedObject(list);
		// If the parser is not at a list item, items is set to null rather than to an empty list.
		// Any existing list is handed to the adapter so it can be reused.
		list.items = !JiBX_bindingMungeAdapter.JiBX_binding_test_1_0(ctx) ? null
				: JiBX_bindingMungeAdapter.JiBX_binding_unmarshal_1_1(
						JiBX_bindingMungeAdapter.JiBX_binding_newinstance_1_0(
								list.items, ctx), ctx);
		ctx.popObject();
		return list;
	}

	public static void JiBX_binding_marshal_1_0(WordformFrequencyList list,
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(list);
		// A null list writes nothing, and reading that back gives null, which getItems turns into
		// an empty list.
		if (list.items != null) {
			JiBX_bindingMungeAdapter.JiBX_binding_marshal_1_1(list.items, ctx);
		}
		ctx.popObject();
	}

}
