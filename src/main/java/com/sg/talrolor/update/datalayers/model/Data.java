package com.sg.talrolor.update.datalayers.model;

/**
 * Payload of the consent answers; the app reads none of its fields.
 */
public class Data {
}
