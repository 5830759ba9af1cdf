/*
 * Type option with no behaviour of its own; the id and name go unchanged to OptionImpl's
 * constructor.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.ITypeOption;

/**
 * The implementation of the ITypeOption interface.
 */
public class TypeOptionImpl extends OptionImpl implements ITypeOption {

    public TypeOptionImpl(String id, String name) {
        super(id, name);
    }
}
