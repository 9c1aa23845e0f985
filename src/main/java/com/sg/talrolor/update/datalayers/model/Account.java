/*
 * Plain holder of text values: a title, a description, three button labels, a learn-more text, two
 * more data strings and urlPp. It has no logic, no validation and only the default constructor, so
 * each field stays null until its setter is called. Callers must handle null for any value that
 * was never set.
 */
package com.sg.talrolor.update.datalayers.model;

public class Account {

    private String description;
    private String title;
    private String button3;
    private String button2;
    private String button1;
    private String learnMore;
    private String askContinueData;
    private String careData;
    private String urlPp;

    /**
     * Like every accessor here, this returns the stored reference unchanged, without defaults or
     * checks.
     */
    public String getAskContinueData() {
        return askContinueData;
    }

    public void setAskContinueData(String askContinueData) {
        this.askContinueData = askContinueData;
    }

    public String getCareData() {
        return careData;
    }

    public void setCareData(String careData) {
        this.careData = careData;
    }



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton3() {
        return button3;
    }

    public void setButton3(String button3) {
        this.button3 = button3;
    }

    public String getButton2() {
        return button2;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public String getButton1() {
        return button1;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public String getLearnMore() {
        return learnMore;
    }

    public void setLearnMore(String learnMore) {
        this.learnMore = learnMore;
    }

    public String getUrlPp() {
        return urlPp;
    }

    public void setUrlPp(String urlPp) {
        this.urlPp = urlPp;
    }


}
