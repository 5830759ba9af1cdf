package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;

/**
 * The implementation of the IUser interface.
 */
public class UserImpl extends OptionImpl implements IUser {

    public UserImpl(String id, String name) {
        super(id, name);
    }
}
