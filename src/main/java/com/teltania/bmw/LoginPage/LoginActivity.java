/*
 * Checks the saved login flag first and jumps to Home when it is set; otherwise it shows the form,
 * checks for empty fields and a network connection, and posts the credentials with the platform
 * and app version. On a successful reply the user's fields are saved under the TempStore keys, the
 * login flag last, and Home replaces this screen; a refused login shows the server's message.
 */
package com.teltania.bmw.LoginPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltania.bmw.HomeActivity;
import com.teltania.bmw.R;
import com.teltania.bmw.RegistrationPage.RegisterActivity;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.teltania.bmw.retrofit.pojomodel.LoginPojoModel;
import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: logs the user in and keeps the user's details, or goes straight on to Home when
 * already logged in. The saved language is applied first.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText etUsername, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be set before any layout is inflated so the screen's strings use it;
        // "en" is the default.
        Utils.setLocale(Utils.getprefs(this, TempStore.selected_Language, "en"), this);
        // The flag is the string "true"; a missing key reads as "" and shows the form.
        if (Utils.getprefs(this, TempStore.isLoggedIn, "").equals("true")) {
            openHome();
            // Returning here skips inflating a layout for an activity that openHome has already
            // finished.
            return;
        }
        setContentView(R.layout.activity_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        Button loginButton = findViewById(R.id.btn_login);
        TextView register = findViewById(R.id.tv_register);
        loginButton.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String username = etUsername.getText().toString();
                String password = etPassword.getText().toString();
                // Text is not trimmed, so a single space counts as filled in.
                if (username.equals("") || password.equals("")) {
                    Toast.makeText(this, R.string.title_field_missing, Toast.LENGTH_SHORT).show();
                } else if (!Utils.haveNetworkConnection(this)) {
                    Toast.makeText(this, R.string.title_no_internet_connection, Toast.LENGTH_SHORT).show();
                } else {
                    login(username, password);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    public void login(String username, String password) {
        // The dialog cannot be cancelled by the user; both callbacks dismiss it before anything
        // else.
        Utils.showprogress(this, getString(R.string.title_logging_in));
        JsonObject params = new JsonObject();
        params.addProperty("platform", "Android");
        // get_App_version reads the context cached by the getprefs calls in onCreate.
        params.addProperty("version", Utils.get_App_version());
        params.addProperty("username", username);
        params.addProperty("password", password);
        Call<LoginPojoModel> call = NetworkService.getApiService(this).LogIn(params);
        call.enqueue(new Callback<LoginPojoModel>() {
            @Override
            public void onResponse(Call<LoginPojoModel> call, Response<LoginPojoModel> response) {
                Utils.dismissprogress();
                try {
                    // A null body, as Retrofit gives on an HTTP error status, throws on the next
                    // line and falls through to the generic error toast.
                    LoginPojoModel login = response.body();
                    if (login.getStatus()) {
                        LoginPojoModel.Data user = login.getData();
                        Utils.editprefs(LoginActivity.this, TempStore.userId, user.getUserId());
                        Utils.editprefs(LoginActivity.this, TempStore.userType, user.getUserType());
                        // Stored as the text "true" or "false"; a null value counts as false.
                        Utils.editprefs(LoginActivity.this, TempStore.isUlb, String.valueOf(Boolean.TRUE.equals(user.getIsUlb())));
                        Utils.editprefs(LoginActivity.this, TempStore.belongs_to, user.getBelongs_to());
                        Utils.editprefs(LoginActivity.this, TempStore.username, user.getUsername());
                        Utils.editprefs(LoginActivity.this, TempStore.mail, user.getMail());
                        Utils.editprefs(LoginActivity.this, TempStore.mobile, user.getMobile());
                        Utils.editprefs(LoginActivity.this, TempStore.name, user.getName());
                        // Set after the user fields, so the check in onCreate finds them already
                        // stored on the next start.
                        Utils.editprefs(LoginActivity.this, TempStore.isLoggedIn, "true");
                        openHome();
                    } else {
                        Toast.makeText(LoginActivity.this, login.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, R.string.unknownError, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginPojoModel> call, Throwable error) {
                Utils.dismissprogress();
                // A timeout gets its own message; every other failure shows the generic error.
                Toast.makeText(LoginActivity.this, error instanceof SocketTimeoutException
                        ? R.string.error_transfer_timeout : R.string.unknownError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes this screen, so Back from Home does not return to it.
        finish();
    }
}
