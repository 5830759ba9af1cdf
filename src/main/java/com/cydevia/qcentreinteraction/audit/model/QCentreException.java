package com.cydevia.qcentreinteraction.audit.model;

/**
 * This exception can contain errors of Cydevia library and by this QCentre adaptation.
 */
public class QCentreException extends java.lang.Exception {

	private static final long serialVersionUID = -704574730072955113L;

	public QCentreException() {
		super();
	}
	public QCentreException(String message) {
		super(message);
	}
	/**
	 * Used to wrap any failure so callers handle a single checked type.
	 */
	public QCentreException(Throwable cause) {
		super(cause);
	}
	public QCentreException(String message, Throwable cause) {
		super(message, cause);
	}

}
