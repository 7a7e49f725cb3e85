/*
 * Stand-in for the maker's r01f framework (not served anywhere): the checked base exception
 * of the framework, with only the members that the R01M code calls.
 */
package com.solmevo.r01f.exceptions;

public class R01FBaseException
     extends Exception {

	private static final long serialVersionUID = 4181254829103927214L;

	private long _exNumber = -1;

	public R01FBaseException() {
		super();
	}
	public R01FBaseException(final Exception cause) {
		super(cause);
	}
	public R01FBaseException(final long exNumber,
							 final Exception cause) {
		super(cause);
		_exNumber = exNumber;
	}
	public R01FBaseException(final String msg) {
		super(msg);
	}
	public R01FBaseException(final long exNumber,
							 final String msg) {
		super(msg);
		_exNumber = exNumber;
	}
	public R01FBaseException(final String msg,
							 final Exception cause) {
		super(msg,cause);
	}
	public R01FBaseException(final long exNumber,
							 final String msg,
							 final Exception cause) {
		super(msg,cause);
		_exNumber = exNumber;
	}
	/**
	 * The message with the exception number and the chain of causes.
	 */
	public String getDetailedMessage() {
		StringBuffer sb = new StringBuffer();
		if (_exNumber != -1) sb.append("[").append(_exNumber).append("] ");
		sb.append(this.getClass().getName()).append(": ").append(this.getMessage());
		for (Throwable c = this.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
			sb.append("\n\tcaused by ").append(c.getClass().getName()).append(": ").append(c.getMessage());
		}
		return sb.toString();
	}
}
