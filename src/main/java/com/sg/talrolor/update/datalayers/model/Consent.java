/*
 * Holds the reply to getConsent: a Boolean error flag, which stays null until set, and a Data
 * payload, each with a getter and setter.
 */
package com.sg.talrolor.update.datalayers.model;

public class Consent {
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Boolean getIsError() {
        return isError;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

    private Boolean isError;
    private Data data;

}
