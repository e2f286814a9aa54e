/*
 * Immutable indicator row with no setters. value may be null when a choice has no answer yet; the
 * adapter test passes null for a type 2 row and expects neither choice checked.
 */
package com.synolix.tijianba.model;

/**
 * One health indicator row: type 0 holds a value, type 1 a yes/no answer, other types a
 * negative/positive result ("F" for the first choice, "T" for the second).
 */
public class Health {
	private int type;
	private String titleName;
	private String value;
	private boolean enable;

	public Health(int type, String titleName, String value, boolean enable) {
		this.type = type;
		this.titleName = titleName;
		this.value = value;
		this.enable = enable;
	}

	public int getType() {
		return type;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getValue() {
		return value;
	}

	public boolean isEnable() {
		return enable;
	}
}
