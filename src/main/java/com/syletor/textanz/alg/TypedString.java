/*
 * Describes an indexed sequence whose elements are compared by position, within one sequence or
 * across two, with sub-sequences and serialization.
 */
package com.syletor.textanz.alg;

import java.io.OutputStream;

public interface TypedString {

    int getSize();

    boolean charsEquals(int ind1, int ind2);

    boolean stringCharsEquals(TypedString str, int i1, int i2);

    TypedString substring(int i,int len);

    void serialize(OutputStream outputStream);

    String toString();

}
