/*
 * An option that adds a flag, fixed at construction, telling whether it is the default choice. Its
 * id and name come from OptionImpl.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;

/**
 * The implementation of the IEnumOption interface.
 */
public class EnumOptionImpl extends OptionImpl implements IEnumOption {

    protected boolean isDefault;

    public EnumOptionImpl(String id, String name, boolean isDefault) {
        super(id, name);
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
