/*
 * Holds one String of colors, null until set, returned as given.
 */
package com.dorrolia.model;

public class ColorCodeModel {
	private String colors;

	public String getColors() {
		return colors;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}
}
