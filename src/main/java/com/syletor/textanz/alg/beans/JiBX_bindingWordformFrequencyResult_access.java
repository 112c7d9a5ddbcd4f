package com.syletor.textanz.alg.beans;

import org.jibx.runtime.IMarshaller;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_bindingWordformFrequencyResult_access implements IUnmarshaller, IMarshaller
{
    /**
     * Test if component is present, i.e. the current element is a wordformFrequencyResult.
     * 
     * @param ictx unmarshalling context
     * @return <code>true</code> if probable component found, <code>false</code> if not 
     * @exception JiBXException on error in unmarshalling process
     */
    public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
        return ictx.isAt("http://syletor.com/textanz/alg/beans", "wordformFrequencyResult");
    }
    
    /**
     * Unmarshal instance of wordformFrequencyResult component.
     * 
     * @param obj existing object to be reused, or <code>null</code>
     * @param ctx unmarshalling context
     * @return the unmarshalled object
     * @exception JiBXException on error in unmarshalling process
     */
    public final Object unmarshal(Object obj, IUnmarshallingContext ctx) throws JiBXException {
        // create new object if none specified
        if (obj == null) {
            obj = WordformFrequencyResult.JiBX_binding_newinstance_1_0(null, (UnmarshallingContext)ctx);
        }
        
        // use existing object
        WordformFrequencyResult val = (WordformFrequencyResult)obj;
        ((UnmarshallingContext)ctx).parsePastStartTag("http://syletor.com/textanz/alg/beans", "wordformFrequencyResult");
        val = WordformFrequencyResult.JiBX_binding_unmarshal_1_0(val, (UnmarshallingContext)ctx);
        ((UnmarshallingContext)ctx).parsePastCurrentEndTag("http://syletor.com/textanz/alg/beans", "wordformFrequencyResult");
        return val;
    }
    
    /**
     * Marshal instance of alg.beans.WordformFrequencyResult class.
     * 
     * @param obj object to be marshalled
     * @param ctx marshalling context
     * @exception JiBXException on error in marshalling process
     */
    public final void marshal(Object obj, IMarshallingContext ctx) throws JiBXException {
        // push correct set of namespaces into effect
        ctx.pushNamespaces("com.syletor.textanz.alg.beans.JiBX_bindingFactory");
        
        // handle component value
        WordformFrequencyResult val = (WordformFrequencyResult)obj;
        ((MarshallingContext)ctx).startTagNamespaces(3, "wordformFrequencyResult", new int[] { 3 }, new String[] { "" })
            .closeStartContent();
        WordformFrequencyResult.JiBX_binding_marshal_1_0(val, (MarshallingContext)ctx);
        ((MarshallingContext)ctx).endTag(3, "wordformFrequencyResult");
        ctx.popNamespaces(); // remove set of namespaces no longer visible
    }
    
    /**
     * Check if binding is for the indicated base type.
     * 
     * @param base class name of base type being tested
     * @return <code>true</code> if the name is that of WordformFrequencyResult, <code>false</code> if not
     */
    public final boolean isExtension(String base) {
        return false ||
            base.equals("com.syletor.textanz.alg.beans.WordformFrequencyResult");
    }
    
}
