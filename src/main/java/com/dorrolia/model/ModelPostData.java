/*
 * Holds two strings, service_status and db_message; each starts null and is set and read
 * unchanged.
 */
package com.dorrolia.model;

public class ModelPostData {

    private String service_status;
    private String db_message;

    public String getDb_message() {
        return db_message;
    }

    public void setDb_message(String dbMessage) {
        this.db_message = dbMessage;
    }

    public String getService_status() {
        return service_status;
    }

    public void setService_status(String serviceStatus) {
        this.service_status = serviceStatus;
    }
}
