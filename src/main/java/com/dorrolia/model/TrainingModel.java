package com.dorrolia.model;

/**
 * A category and its description, both strings that are null until set.
 */
public class TrainingModel {
	private String trainingCategory;
	private String trainingDesc;

	public String getTrainingCategory() {
		return trainingCategory;
	}

	public void setTrainingCategory(String trainingCategory) {
		this.trainingCategory = trainingCategory;
	}

	public String getTrainingDesc() {
		return trainingDesc;
	}

	public void setTrainingDesc(String trainingDesc) {
		this.trainingDesc = trainingDesc;
	}
}
