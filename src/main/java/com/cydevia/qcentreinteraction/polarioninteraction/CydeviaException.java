package com.cydevia.qcentreinteraction.polarioninteraction;

/**
 * The exception is a general indication of the problem with accessing the Cydevia data via the Cydevia Interaction
 * module.
 */
public class CydeviaException extends Exception {

    /**
     * Keep this value fixed when editing the class, or previously serialized instances can no
     * longer be deserialized.
     */
    private static final long serialVersionUID = 6311885937972912029L;

    /**
     * Builds CydeviaException instance.
     */
    public CydeviaException() {
        super();
    }

    
    /**
     * Builds CydeviaException instance with a detalization message
     * @param message the details of the exception
     */
    public CydeviaException(String message) {
        super(message);
    }
    
    /**
     * Builds CydeviaException instance with a parent exception
     * 
     * @param cause parent exception which caused the error
     */
    public CydeviaException(Throwable cause) {
        // Following Throwable, the message becomes cause.toString() when cause is not null.
        super(cause);
    }

    /**
     * Builds CydeviaException instance with a parent exception and details of the situation
     * 
     * @param message the details of the exception
     * @param cause parent exception which caused the error
     */
    public CydeviaException(String message, Throwable cause) {
        // Checked exception: callers must catch or declare it.
        super(message, cause);
    }

}
