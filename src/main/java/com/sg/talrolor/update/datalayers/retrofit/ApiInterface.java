/*
 * Declares the Retrofit endpoints for posting a consent choice, fetching the privacy-policy
 * consent and fetching server ads by app key. Each method returns a Call that the caller must
 * execute or enqueue. The HashMap entries become the request body for postSelection and the query
 * parameters for getConsent.
 */
package com.sg.talrolor.update.datalayers.retrofit;

import com.sg.talrolor.update.datalayers.model.AdDataResponse;
import com.sg.talrolor.update.datalayers.model.Consent;
import com.sg.talrolor.update.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> hashMap);

    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String, Object> hashMap);

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String Key);
}
