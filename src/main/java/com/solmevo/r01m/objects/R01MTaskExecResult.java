package com.solmevo.r01m.objects;

/**
 * TaskExecResult. Resultado de la ejecución de una tarea
 */
public class R01MTaskExecResult {

	/**
	 * Indica si la tarea se ejecutó correctamente
	 */
	private boolean stateOK;
	/**
	 * Mensaje del resultado
	 */
	private String msg;
	/**
	 * Excepción que causó el error (si lo hubo)
	 */
	private Exception causeExc;

	/**
	 * @param newStateOK : indica si la tarea se ejecutó correctamente
	 */
	public void setStateOK(boolean newStateOK) {
		this.stateOK = newStateOK;
	}
	/**
	 * @param newMsg : mensaje del resultado
	 */
	public void setMsg(String newMsg) {
		this.msg = newMsg;
	}
	/**
	 * @param newCauseExc : excepción que causó el error
	 */
	public void setCauseExc(Exception newCauseExc) {
		this.causeExc = newCauseExc;
	}
	/**
	 * @return true si la tarea se ejecutó correctamente
	 */
	public boolean isStateOK() {
		return this.stateOK;
	}
	/**
	 * @return mensaje del resultado
	 */
	public String getMsg() {
		return this.msg;
	}
	/**
	 * @return excepción que causó el error (si lo hubo)
	 */
	public Exception getCauseExc() {
		return this.causeExc;
	}
}
