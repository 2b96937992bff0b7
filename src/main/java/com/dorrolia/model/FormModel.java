package com.dorrolia.model;

/**
 * A form is listed and opened as a link: a title and its link.
 */
public class FormModel extends LinksListModel {
	/**
	 * Adds no state of its own; title and link come from LinksListModel.
	 */
	private static final long serialVersionUID = 1L;
}
