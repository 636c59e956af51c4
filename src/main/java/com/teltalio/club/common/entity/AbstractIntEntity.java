/*
 * Base for entities with a Long id that the xUtils database layer does not auto-increment. Two
 * entities are equal if they are the same object, or if they are of exactly the same class with
 * equal non-null ids, so two distinct entities with null ids differ. hashCode is the id's hash, or
 * 0 for a null id.
 */
package com.teltalio.club.common.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * 整型ID实体基类
 * 
 */
public class AbstractIntEntity implements Serializable {

	@Id
	@NoAutoIncrement
	private Long				id;

	public AbstractIntEntity() {

	}

	public AbstractIntEntity(long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (this == o) {
			result = true;
		} else if (id != null && o != null && this.getClass().equals(o.getClass())) {
			AbstractIntEntity entity = (AbstractIntEntity) o;
			result = id.equals(entity.getId());
		}
		return result;
	}

	@Override
	public int hashCode() {
		return (id == null) ? 0 : id.hashCode();
	}
}
