/*
 * Calls ApiInterface directly against StubServer's sample data through a Retrofit client with a
 * Gson converter. The ad call for the app's key returns the parsed privacy URL and change status,
 * and an unknown key answers 404. One error body set with putConsent answers both the consent and
 * selection calls.
 */
package com.sg.talrolor.update.datalayers.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.AppConfig;

import com.sg.talrolor.update.datalayers.model.AdDataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

/** The ad server calls of ApiInterface against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {

    @Test
    public void adsByAppKeyAndConsentCallsAnswerFromTheServer() throws Exception {
        try (StubServer server = StubServer.withSampleData()) {
            server.pointAppAtThis();
            // The base URL is read after pointAppAtThis, so the client targets the running server.
            ApiInterface api = new Retrofit.Builder().baseUrl(AppConfig.adServerUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);

            AdDataResponse ads = api.getServerAdsUsingAppKey("com.sg.talrolor.update").execute().body();
            assertEquals(server.baseUrl() + "files/privacy.html", ads.getPrivacyUrl());
            assertEquals("Open##Store", ads.getChangeStatus().getButtonText());
            assertFalse(ads.getChangeStatus().getIsSuspended());
            // For a 404 only the code is checked, since Retrofit leaves body() null on an error
            // response.
            Response<AdDataResponse> unknown = api.getServerAdsUsingAppKey("com.example.other").execute();
            assertEquals(404, unknown.code());

            // Both calls below get this same error body, each sent with an empty parameter map.
            server.putConsent("{\"isError\":true,\"data\":{}}");
            assertTrue(api.getConsent(new HashMap<>()).execute().body().getIsError());
            assertTrue(api.postSelection(new HashMap<>()).execute().body().getIsError());
        }
    }
}
