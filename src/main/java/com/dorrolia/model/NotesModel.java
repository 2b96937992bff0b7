/*
 * Holds a note's id, date and text. The id is an int, so an unset note reports 0 rather than null,
 * while the date and text start as null.
 */
package com.dorrolia.model;

public class NotesModel {
	private String noteDate;
	private int noteId;
	private String noteText;

	public String getNoteDate() {
		return noteDate;
	}

	public void setNoteDate(String noteDate) {
		this.noteDate = noteDate;
	}

	public int getNoteId() {
		return noteId;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public String getNoteText() {
		return noteText;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}
}
