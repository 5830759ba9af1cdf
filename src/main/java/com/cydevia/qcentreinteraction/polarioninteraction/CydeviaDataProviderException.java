package com.cydevia.qcentreinteraction.polarioninteraction;

/**
 * CydeviaDataProviderException is a indication of run-time communication problem with the Cydevia side.
 */
public class CydeviaDataProviderException extends RuntimeException {

    private static final long serialVersionUID = 2466235390603715894L;

    /**
     * This exception is unchecked, so provider failures propagate without throws clauses, unlike
     * the checked CydeviaException.
     */
    public CydeviaDataProviderException(Exception e) {
        super(e);
    }

    public CydeviaDataProviderException(String msg, Exception e) {
        super(msg, e);
    }

    public CydeviaDataProviderException(String msg) {
        super(msg);
    }
}
