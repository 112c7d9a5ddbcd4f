package com.syletor.textanz.alg.beans;

/**
 * One record from Wordform Frequency Table - Word form and its frequency
 */
public class WordformFrequencyItem {

	private String wordform;
	private int size;
	private int count;
	private int node;

	/**
	 * Gets the value of the wordform property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWordform() {
		return wordform;
	}

	/**
	 * Sets the value of the wordform property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWordform(String value) {
		this.wordform = value;
	}

	/**
	 * Returns length of Word form
	 * 
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Assigns length of Word form
	 * 
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Gets the value of the count property.
	 * 
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the value of the count property.
	 * 
	 */
	public void setCount(int value) {
		this.count = value;
	}

	/**
	 * Gets the value of the node property.
	 * 
	 */
	public int getNode() {
		return node;
	}

	/**
	 * Sets the value of the node property.
	 * 
	 */
	public void setNode(int value) {
		this.node = value;
	}

	/**
	 * Reuses the item passed in when it is non-null; otherwise a new one is created.
	 */
	public static WordformFrequencyItem JiBX_binding_newinstance_1_0(
			WordformFrequencyItem item, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		if (item == null) {
			item = new WordformFrequencyItem();
		}
		return item;
	}

	/**
	 * size, count and node are read as int attributes with no default, so each of them is expected
	 * on the element.
	 */
	public static WordformFrequencyItem JiBX_binding_unmarshalAttr_1_0(
			WordformFrequencyItem item, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushTrackedObject(item);
		item.size = ctx.attributeInt(null, "size");
		item.count = ctx.attributeInt(null, "count");
		item.node = ctx.attributeInt(null, "node");
		ctx.popObject();
		return item;
	}

	/**
	 * The wordform text comes from a child element. It is read separately from the attributes
	 * because attributes belong to the start tag.
	 */
	public static WordformFrequencyItem JiBX_binding_unmarshal_1_0(
			WordformFrequencyItem item, org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(item);
		item.wordform = ctx
				.parseElementText("http://syletor.com/textanz/alg/beans", "wordform",
						null);
		ctx.popObject();
		return item;
	}

	/**
	 * All three ints are always written, zeros included. This must run while the start tag is
	 * still open, before the content written by the marshal method.
	 */
	public static void JiBX_binding_marshalAttr_1_0(WordformFrequencyItem item,
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(item);
		ctx.attribute(0, "size", org.jibx.runtime.Utility.serializeInt(item.size)).attribute(0,
				"count", org.jibx.runtime.Utility.serializeInt(item.count)).attribute(0, "node",
				org.jibx.runtime.Utility.serializeInt(item.node));
		ctx.popObject();
	}

	public static void JiBX_binding_marshal_1_0(WordformFrequencyItem item,
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(item);
		// A null wordform writes no element and reads back as null.
		if (item.wordform != null) {
			ctx.element(3, "wordform", item.wordform);
		}
		ctx.popObject();
	}

}
