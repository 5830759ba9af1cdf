package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IOption;

/**
 * The base implementation of the IOption interface: an id plus a name.
 */
public class OptionImpl implements IOption {

    protected String id;
    protected String name;

    public OptionImpl(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
