/*
 * Reads the generator id passed in and, on each click, builds a JSON body carrying it: Verify adds
 * the typed OTP, Resend adds the mobile number and email from the intent. Both calls go through
 * send, which shows a progress dialog and then the server's message; only a successful verify
 * clears the task and opens login.
 */
package com.teltania.bmw.RegistrationPage.OTPScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.R;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Confirms a new generator's registration with the OTP that the server sent to its mobile number
 * and email, or asks for a new one. RegisterActivity passes gendId, mobileNum, email and inputData.
 */
public class OtpScreenActivity extends AppCompatActivity implements View.OnClickListener {
    EditText etOtp;
    String genId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Null if the extra is missing, and then sent as a JSON null.
        genId = getIntent().getStringExtra("gendId");
        etOtp = findViewById(R.id.et_otp);
        findViewById(R.id.btn_verify).setOnClickListener(this);
        findViewById(R.id.tv_resend).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A fresh body per click, so the OTP never ends up in a resend request.
        JsonObject params = new JsonObject();
        params.addProperty("gen_id", genId);
        switch (view.getId()) {
            case R.id.btn_verify:
                String otp = etOtp.getText().toString();
                // Nothing is sent for an empty OTP; the text is not trimmed.
                if (otp.equals("")) {
                    Toast.makeText(this, R.string.title_otp_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                params.addProperty("otp", otp);
                send(NetworkService.getApiService(this).verifyOtp(params), true);
                break;
            case R.id.tv_resend:
                params.addProperty("phone", getIntent().getStringExtra("mobileNum"));
                params.addProperty("email", getIntent().getStringExtra("email"));
                // false: the reply's message is shown and the user stays here to type the new
                // code.
                send(NetworkService.getApiService(this).resend_otp(params), false);
                break;
        }
    }

    /**
     * Shows the server's message; a verified OTP then returns to the login screen.
     */
    private void send(Call<JsonObject> call, boolean verifying) {
        Utils.showprogress(this, getString(R.string.loading));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Utils.dismissprogress();
                try {
                    JsonObject resp = response.body();
                    Toast.makeText(OtpScreenActivity.this, resp.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                    // The status is read only for a verify; a resend never navigates.
                    if (verifying && resp.get("status").getAsBoolean()) {
                        Intent in = new Intent(OtpScreenActivity.this, LoginActivity.class);
                        // These flags make login the only activity left, so Back cannot reach this
                        // screen or the registration form.
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        finish();
                    }
                } catch (Exception e) {
                    // A null body, or a reply without message or status, throws and lands here.
                    Toast.makeText(OtpScreenActivity.this, R.string.unknownError, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.dismissprogress();
                Toast.makeText(OtpScreenActivity.this, R.string.unknownError, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
