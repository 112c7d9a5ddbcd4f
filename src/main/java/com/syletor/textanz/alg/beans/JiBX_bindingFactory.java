package com.syletor.textanz.alg.beans;

import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.impl.BindingFactoryBase;

/**
 * Binding factory implementation class.
 */
public class JiBX_bindingFactory extends BindingFactoryBase implements IBindingFactory
{
    /** Static instance retrieved using getInstance() call. */
    private static IBindingFactory m_inst;
    
    /**
     * Factory implementation class constructor. This is private since static
     * {@link #getInstance()} method should always be used to access the
     * default factory instance.
     */
    private JiBX_bindingFactory() {
        super("binding", 0, 0, getClassList(),
            "{http://syletor.com/textanz/alg/beans}:phraseFrequencyResult|com.syletor.textanz.alg.beans.PhraseFrequencyResult|{http://syletor.com/textanz/alg/beans}:wordformFrequencyResult|com.syletor.textanz.alg.beans.WordformFrequencyResult|{http://syletor.com/textanz/alg/beans}:sourceTextDef",
            "|com.syletor.textanz.alg.beans.JiBX_bindingPhraseFrequencyResult_access||.....JiBX_bindingWordformFrequencyResult_access|",
            "|com.syletor.textanz.alg.beans.JiBX_bindingPhraseFrequencyResult_access||.....JiBX_bindingWordformFrequencyResult_access|",
            new String[] { "", "http://www.w3.org/XML/1998/namespace", "http://www.w3.org/2001/XMLSchema-instance",
            "http://syletor.com/textanz/alg/beans" }, new String[] { "", "xml", "", null },
            "|phraseFrequencyResult||wordformFrequencyResult|", "\u0001\u0005\u0001\u0005\u0001", null,
            "{http://syletor.com/textanz/alg/beans}:phraseFrequencyResult|com.syletor.textanz.alg.beans.PhraseFrequencyResult|.....PhraseFrequencyResult.JiBX_binding_newinstance_1_0||||||......JiBX_binding_test_1_0|......JiBX_binding_unmarshal_1_0|......JiBX_binding_marshal_1_0|{http://syletor.com/textanz/alg/beans}:wordformFrequencyResult|com.syletor.textanz.alg.beans.WordformFrequencyResult|.....WordformFrequencyResult.JiBX_binding_newinstance_1_0||||||......JiBX_binding_test_1_0|......JiBX_binding_unmarshal_1_0|......JiBX_binding_marshal_1_0|{http://syletor.com/textanz/alg/beans}:sourceTextDef|com.syletor.textanz.alg.beans.SourceTextDef|.....SourceTextDef.JiBX_binding_newinstance_1_0||||||......JiBX_binding_test_1_0|......JiBX_binding_unmarshal_1_0|......JiBX_binding_marshal_1_0",
            "\u0001\u0001\u0001", "", "", "", new String[0]);
    }
    
    /** 
     * Get factory object. Returns the static instance of the factory class,
     * creating it when first called.
     * 
     * @return factory object corresponding to binding definition
     */
    public static IBindingFactory getInstance() {
        if (m_inst == null) {
            m_inst = new JiBX_bindingFactory();
        }
        return m_inst;
    }
    
    //
    // Standard implementation methods.
    //
    
    public int getCompilerVersion() {
        return 196608;
    }
    
    public String getCompilerDistribution() {
        return "";
    }
    
    public int getTypeIndex(String pclass) {
        return -1;
    }
    
    /**
     * Compressed list of the classes used by this binding.
     */
    private static String getClassList() {
        return "com.syletor.textanz.alg.beans.JiBX_bindingFactory|.....JiBX_bindingMungeAdapter|.....JiBX_bindingPhraseFrequencyResult_access|.....JiBX_bindingWordformFrequencyResult_access|.....PhraseFrequencyItem|.....PhraseFrequencyList|.....PhraseFrequencyResult|.....SourceTextDef|.....WordformFrequencyItem|.....WordformFrequencyList|.....WordformFrequencyResult";
    }
    
}
