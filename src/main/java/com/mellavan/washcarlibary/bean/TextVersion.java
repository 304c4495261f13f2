/*
 * The name is the ORMLite id column, next to the version number and the JSON file's HTTP address.
 * The empty constructor lets ORMLite create instances when it reads rows.
 */
package com.mellavan.washcarlibary.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Version of a station list file, kept under the file's name.
 */
public class TextVersion implements Serializable {

	@DatabaseField(id = true)
	private String name;
	@DatabaseField
	private int version;
	@DatabaseField
	private String jsonHttpAddress;

	public TextVersion() {
	}

	public int getVersion() {
		return version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setJsonHttpAddress(String jsonHttpAddress) {
		this.jsonHttpAddress = jsonHttpAddress;
	}
}
