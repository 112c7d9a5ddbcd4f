package com.syletor.textanz.alg.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Static class holding bindings for types without user-provided adapter classes.
 */
public abstract class JiBX_bindingMungeAdapter
{
    //
    // Type-specific handling methods.
    //
    
    /**
     * Test if the current element is an item element.
     * 
     * @param ictx unmarshalling context
     * @return <code>true</code> if probable content found, <code>false</code> if not 
     * @exception JiBXException on error in unmarshalling process
     */
    public static boolean JiBX_binding_test_1_0(UnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://syletor.com/textanz/alg/beans", "item");
    }
    
    /**
     * Create new list if none already exists.
     * 
     * @param list existing list to be reused, or <code>null</code>
     * @param ctx unmarshalling context
     * @return existing or newly created list
     * @exception JiBXException on error in unmarshalling process
     */
    @SuppressWarnings("unchecked")
    public static List JiBX_binding_newinstance_1_0(List list, UnmarshallingContext ctx)
        throws JiBXException {
        // create new object if none exists
        if (list == null) {
            return new ArrayList();
        }
        
        // use existing object
        return list;
    }
    
    /**
     * Unmarshal phrase frequency items into the list.
     * 
     * @param list list receiving the items
     * @param ictx unmarshalling context
     * @return the filled list
     * @exception JiBXException on error in unmarshalling process
     */
    @SuppressWarnings("unchecked")
    public static List JiBX_binding_unmarshal_1_0(List list, UnmarshallingContext ictx)
        throws JiBXException {
        // register object created by earlier code
        ictx.pushTrackedObject(list);
        
        // loop processing items matching one of the component bindings
        while (true) {
            
            // check for first component binding
            if (ictx.isAt("http://syletor.com/textanz/alg/beans", "item")) {
                ictx.parseToStartTag("http://syletor.com/textanz/alg/beans", "item");
                PhraseFrequencyItem val = PhraseFrequencyItem.JiBX_binding_newinstance_1_0(null, ictx);
                val = PhraseFrequencyItem.JiBX_binding_unmarshalAttr_1_0(val, ictx);
                ictx.parsePastStartTag("http://syletor.com/textanz/alg/beans", "item");
                val = PhraseFrequencyItem.JiBX_binding_unmarshal_1_0(val, ictx);
                ictx.parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans", "item");
                list.add(val); // save if successful case
                continue;
            }
            
            // all component bindings failed to match
            break;
        }
        
        // clean up current object off stack and return extracted info
        ictx.popObject();
        return list;
    }
    
    /**
     * Marshal phrase frequency items from list object.
     * 
     * @param list list holding the items
     * @param ictx marshalling context
     * @exception JiBXException on error in marshalling process
     */
    public static void JiBX_binding_marshal_1_0(List list, MarshallingContext ictx)
        throws JiBXException {
        // push list object
        ictx.pushObject(list);
        
        // loop over items handled by first component binding
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            PhraseFrequencyItem val = (PhraseFrequencyItem)iter.next();
            ictx.startTagNamespaces(3, "item", new int[] { 3 }, new String[] { "" });
            PhraseFrequencyItem.JiBX_binding_marshalAttr_1_0(val, ictx);
            ictx.closeStartContent();
            PhraseFrequencyItem.JiBX_binding_marshal_1_0(val, ictx);
            ictx.endTag(3, "item");
        }
        
        // clean up current object off stack
        ictx.popObject();
    }
    
    /**
     * Unmarshal wordform frequency items into the list.
     * 
     * @param list list receiving the items
     * @param ictx unmarshalling context
     * @return the filled list
     * @exception JiBXException on error in unmarshalling process
     */
    @SuppressWarnings("unchecked")
    public static List JiBX_binding_unmarshal_1_1(List list, UnmarshallingContext ictx)
        throws JiBXException {
        // register object created by earlier code
        ictx.pushTrackedObject(list);
        
        // loop processing items matching one of the component bindings
        while (true) {
            
            // check for first component binding
            if (ictx.isAt("http://syletor.com/textanz/alg/beans", "item")) {
                ictx.parseToStartTag("http://syletor.com/textanz/alg/beans", "item");
                WordformFrequencyItem val = WordformFrequencyItem.JiBX_binding_newinstance_1_0(null, ictx);
                val = WordformFrequencyItem.JiBX_binding_unmarshalAttr_1_0(val, ictx);
                ictx.parsePastStartTag("http://syletor.com/textanz/alg/beans", "item");
                val = WordformFrequencyItem.JiBX_binding_unmarshal_1_0(val, ictx);
                ictx.parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans", "item");
                list.add(val); // save if successful case
                continue;
            }
            
            // all component bindings failed to match
            break;
        }
        
        // clean up current object off stack and return extracted info
        ictx.popObject();
        return list;
    }
    
    /**
     * Marshal wordform frequency items from list object.
     * 
     * @param list list holding the items
     * @param ictx marshalling context
     * @exception JiBXException on error in marshalling process
     */
    public static void JiBX_binding_marshal_1_1(List list, MarshallingContext ictx)
        throws JiBXException {
        // push list object
        ictx.pushObject(list);
        
        // loop over items handled by first component binding
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            WordformFrequencyItem val = (WordformFrequencyItem)iter.next();
            ictx.startTagNamespaces(3, "item", new int[] { 3 }, new String[] { "" });
            WordformFrequencyItem.JiBX_binding_marshalAttr_1_0(val, ictx);
            ictx.closeStartContent();
            WordformFrequencyItem.JiBX_binding_marshal_1_0(val, ictx);
            ictx.endTag(3, "item");
        }
        
        // clean up current object off stack
        ictx.popObject();
    }
    
}
