/*
 * Declares the Retrofit endpoints the app calls: login, registration lookups for states, districts
 * and facilities, and password reset through one-time codes. It also covers home data, the next
 * pickup, collection submission, feedback and history. POST methods send a Gson JsonObject as the
 * request body, while GET methods take their values in the path. Each returns a Call that the
 * caller executes or enqueues. Most replies stay raw JsonObject, while login, home, next pickup
 * and history are mapped onto model classes.
 */
package com.teltania.bmw.retrofit;

import com.teltania.bmw.history.HistoryModel.HistoryModel;
import com.teltania.bmw.retrofit.pojomodel.AcceptWastePojoModel;
import com.teltania.bmw.retrofit.pojomodel.HomePojoModel;
import com.teltania.bmw.retrofit.pojomodel.LoginPojoModel;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {
    /**
     * A path starting with a slash resolves from the host root and drops any path in the base URL,
     * while the others resolve relative to the base URL. The two forms only reach the same address
     * while the base URL ends at the root.
     */
    @POST("/waste_mgmt/mobile/login")
    Call<LoginPojoModel> LogIn(@Body JsonObject params);

    @GET("waste_mgmt/static_content/state_list")
    Call<JsonObject> getstatedata();

    /**
     * The state name is URL-encoded into the path, so a name containing a space is sent with %20
     * in its place.
     */
    @GET("waste_mgmt/static_content/district_list/{state_name}")
    Call<JsonObject> getdistrictdata(@Path("state_name") String state_name);

    @GET("waste_mgmt/static_content/facility_list/{state_name}")
    Call<JsonObject> getcbwtfdata(@Path("state_name") String state_name);

    @GET("waste_mgmt/static_content/gen_registration_data")
    Call<JsonObject> getregistrationdata();

    @POST("/waste_mgmt/mobile/register_generator")
    Call<JsonObject> register(@Body JsonObject params);

    @POST("waste_mgmt/mobile/forget_password_otp")
    Call<JsonObject> forgotPassword(@Body JsonObject params);

    @POST("waste_mgmt/mobile/verify_otp")
    Call<JsonObject> verifyOtp(@Body JsonObject params);

    @POST("waste_mgmt/mobile/resend_otp")
    Call<JsonObject> resend_otp(@Body JsonObject params);

    @POST("waste_mgmt/mobile/reset_password")
    Call<JsonObject> resetPassword(@Body JsonObject params);

    @POST("/waste_mgmt/mobile/home")
    Call<HomePojoModel> home(@Body JsonObject params);

    @POST("waste_mgmt/mobile/next_pickup")
    Call<AcceptWastePojoModel> specificWasteDate(@Body JsonObject params);

    @POST("waste_mgmt/mobile/submit_collection")
    Call<JsonObject> submitcollection(@Body JsonObject params);

    @POST("waste_mgmt/mobile/submit_ulb_collection")
    Call<JsonObject> submitulbcollection(@Body JsonObject params);

    @POST("waste_mgmt/mobile/save_feedback")
    Call<JsonObject> sendFeedback(@Body JsonObject params);

    @POST("waste_mgmt/mobile/history")
    Call<HistoryModel> history(@Body JsonObject params);



}
