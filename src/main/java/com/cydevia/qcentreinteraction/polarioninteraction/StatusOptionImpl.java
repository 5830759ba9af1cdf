/*
 * Status option with no behaviour of its own; the id and name go unchanged to OptionImpl's
 * constructor.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IStatusOption;

/**
 * The implementation of the IStatusOption interface.
 */
public class StatusOptionImpl extends OptionImpl implements IStatusOption {

    public StatusOptionImpl(String id, String name) {
        super(id, name);
    }
}
