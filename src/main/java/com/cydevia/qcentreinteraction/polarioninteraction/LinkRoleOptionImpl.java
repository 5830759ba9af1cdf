/*
 * Link role option with no behaviour of its own; the id and name go unchanged to OptionImpl's
 * constructor.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.ILinkRoleOption;

/**
 * The implementation of ILinkRoleOption interface.
 */
public class LinkRoleOptionImpl extends OptionImpl implements ILinkRoleOption {

    public LinkRoleOptionImpl(String id, String name) {
        super(id, name);
    }
}
