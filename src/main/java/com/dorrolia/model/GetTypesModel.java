/*
 * Holds an id, a name and a status as strings, set and returned unchanged. Nothing here parses the
 * status or checks that an id is present.
 */
package com.dorrolia.model;

public class GetTypesModel {
	private String dataStatus;
	private String typeId;
	private String typeName;

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
