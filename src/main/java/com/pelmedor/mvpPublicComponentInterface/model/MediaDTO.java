/*
 * Mutable record of a media item. Setters fill every field, but only MediaUrl has a getter; the
 * capitalized field names are the names a field-based serializer would write.
 */
package com.pelmedor.mvpPublicComponentInterface.model;

/**
 * A media item: its id, name, type, local file name and address.
 */
public class MediaDTO {
	private String Id;
	private String Name;
	private int MediaType;
	private String MediaFileName;
	private String MediaUrl;

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}

	public void setMediaFileName(String mediaFileName) {
		MediaFileName = mediaFileName;
	}

	public String getMediaUrl() {
		return MediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		MediaUrl = mediaUrl;
	}
}
