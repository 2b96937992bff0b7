/*
 * Pairs a feature string with its title in a mutable bean; both start null and are set
 * independently.
 */
package com.dorrolia.model;

public class FeatureList {
	private String feature;
	private String featureTitle;

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getFeatureTitle() {
		return featureTitle;
	}

	public void setFeatureTitle(String featureTitle) {
		this.featureTitle = featureTitle;
	}

}
