/*
 * Holds the reply to postSelection in the same shape as Consent: a Data payload and a Boolean
 * error flag that stays null until set.
 */
package com.sg.talrolor.update.datalayers.model;

// Consent policy response
public class ConsentResponse {

    private Data data;

    public Boolean getIsError() {
        return isError;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

    private Boolean isError;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
