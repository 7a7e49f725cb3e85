package com.solmevo.r01m.context;

import java.io.Serializable;

/**
 * Derechos de un rol sobre una workarea, from a bitmap such as "111111111": the character at
 * each R01MAuthManager.ACTION_* position is '1' when the action is allowed and '0' when it is not.
 * Positions beyond the bitmap's length are not allowed.
 */
public class R01MRoleRights 
		implements Serializable {
	private static final long serialVersionUID = 5214090917405312736L;
	
	private static final String[] ACTION_NAMES = new String[] {"see","create","modify","delete","catalog",
															   "revisionRequest","aprove","translate","move"};
	
	private boolean[] _rights = new boolean[ACTION_NAMES.length];
	
	/**
	 * Constructor
	 * @param bitMap mapa de bits de los derechos; null gives no rights
	 * @throws NumberFormatException si el mapa tiene un carácter distinto de '0' y '1' o es más largo que el número de acciones
	 */
	public R01MRoleRights(final String bitMap) {
		if (bitMap == null) return;
		String theBitMap = bitMap.trim();
		if (theBitMap.length() > _rights.length) throw new NumberFormatException("The rights bitmap '" + bitMap + "' has more than " + _rights.length + " positions");
		for (int i=0; i < theBitMap.length(); i++) {
			char c = theBitMap.charAt(i);
			if (c != '0' && c != '1') throw new NumberFormatException("The rights bitmap '" + bitMap + "' has '" + c + "' at position " + i);
			_rights[i] = c == '1';
		}
	}
	/**
	 * @param action acción (R01MAuthManager.ACTION_*)
	 * @return true si el rol puede realizar la acción
	 */
	public boolean canDo(final int action) {
		if (action < 0 || action >= _rights.length) return false;
		return _rights[action];
	}
	public boolean canSee() {
		return canDo(R01MAuthManager.ACTION_SEE);
	}
	public boolean canModify() {
		return canDo(R01MAuthManager.ACTION_MODIFY);
	}
	public boolean canDelete() {
		return canDo(R01MAuthManager.ACTION_DELETE);
	}
	public boolean canRequestRevision() {
		return canDo(R01MAuthManager.ACTION_REVISION_REQ);
	}
	public boolean canAprove() {
		return canDo(R01MAuthManager.ACTION_APROVE);
	}
	public boolean canTranslate() {
		return canDo(R01MAuthManager.ACTION_TRANSLATE);
	}
	public boolean canMove() {
		return canDo(R01MAuthManager.ACTION_MOVE);
	}
	/**
	 * @return información de depuración: cada acción y si se permite
	 */
	public String composeDebugInfo() {
		StringBuffer sb = new StringBuffer(120);
		for (int i=0; i < ACTION_NAMES.length; i++) {
			sb.append("\t").append(ACTION_NAMES[i]).append(": ").append(_rights[i]).append("\r\n");
		}
		return sb.toString();
	}
}
