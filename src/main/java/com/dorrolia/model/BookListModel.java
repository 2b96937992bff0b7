/*
 * Mutable holder for one book's cover, detail, id and title, all Strings that stay null until set
 * and come back as stored, with no checks in any setter.
 */
package com.dorrolia.model;

public class BookListModel {
	private String bookCover;
	private String bookDetail;
	private String bookId;
	private String bookTitle;

	public String getBookCover() {
		return bookCover;
	}

	public void setBookCover(String bookCover) {
		this.bookCover = bookCover;
	}

	public String getBookDetail() {
		return bookDetail;
	}

	public void setBookDetail(String bookDetail) {
		this.bookDetail = bookDetail;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}
}
