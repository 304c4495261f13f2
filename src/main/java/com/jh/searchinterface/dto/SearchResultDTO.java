package com.jh.searchinterface.dto;

import com.google.gson.JsonElement;

/**
 * A search answer: its head (with the page count) and its paragraph, the list of found items.
 */
public class SearchResultDTO {
	private Head head;
	private JsonElement paragraph;

	public Head getHead() {
		return head;
	}

	/** The found items as JSON text. */
	public String getParagraph() {
		return paragraph == null ? null : paragraph.toString();
	}

	public static class Head {
		private Summary summary;

		public Summary getSummary() {
			return summary;
		}
	}

	public static class Summary {
		private Page page;

		public Page getPage() {
			return page;
		}
	}

	public static class Page {
		private String pageCount;

		public String getPageCount() {
			return pageCount;
		}
	}
}
