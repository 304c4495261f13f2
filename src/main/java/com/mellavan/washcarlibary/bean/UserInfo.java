/*
 * ORMLite row whose only column is the user id, which is its primary key.
 */
package com.mellavan.washcarlibary.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * The logged-in user's row.
 */
public class UserInfo implements Serializable {

	@DatabaseField(id = true)
	private String userId;

	public UserInfo() {
	}
}
