/*
 * Mutable box for one Object, read and written through the public field or its accessors.
 */
package com.teltalio.club.common.holder;

/**
 * 对象持有器
 */
public class ObjectHolder {

	public Object	value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
