/*
 * Changes the user's password through a one-time code. When the view is created, getotp posts the
 * stored mobile number to the forgotPassword API and keeps the returned user_name and otp in the
 * userid and otp fields. On submit, all three fields must be filled, the two password fields must
 * match, and the typed code must equal the stored otp; only then does sendData post user_id,
 * password and otp to resetPassword. On success, a dialog's OK button opens LoginActivity,
 * finishes the host activity and resets the stored user, language and list values.
 */
package com.teltania.bmw.profile.ChangePassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {
    /**
     * On submit, et_old_pwd is read as the new password and et_new_pwd as its confirmation;
     * et_verification_code holds the code the user typed.
     */
    EditText et_old_pwd,et_new_pwd,et_verification_code;
    Button button_submit;
    /**
     * Code from the getotp response; submit compares the typed code against it.
     */
    String otp;
    /**
     * User name from the getotp response, sent as user_id by sendData.
     */
    String userid;

    /**
     * Both fields start as empty strings, so the submit comparison and the sendData request never
     * see null before getotp answers.
     */
    public ChangePasswordFragment() {
        // Required empty public constructor

        userid = "";
        otp = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        et_verification_code = view.findViewById(R.id.et_verification_code);
        et_new_pwd = view.findViewById(R.id.et_new_pwd);
        et_old_pwd = view.findViewById(R.id.et_old_pwd);
        button_submit = view.findViewById(R.id.button_submit);

        // Called on every view creation, so each visit to this screen asks the server for a fresh
        // code before the user can submit.
        getotp();

        TextView mHeading = view.findViewById(R.id.text_heading);
        LinearLayout mBack = view.findViewById(R.id.text_back);
        mHeading.setText(R.string.title_change_password);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
            }
        });

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are taken as they are typed; an all-spaces entry counts as filled.
                String newPwd = et_old_pwd.getText().toString();
                String confirmPwd = et_new_pwd.getText().toString();
                String verCode = et_verification_code.getText().toString();
                // Checks run in order: empty field, then password mismatch, then wrong code, and
                // only the first failing check shows a toast. For example, "abc" and "abd" give
                // the mismatch toast even if the code is also wrong. If getotp has not succeeded,
                // otp is "" and any non-empty typed code fails the last check.
                if(newPwd.equals("") || confirmPwd.equals("") || verCode.equals(""))
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.title_your_should_fill_all_fields),Toast.LENGTH_SHORT).show();
                }
                else if(!newPwd.equals(confirmPwd))
                {
                    Toast.makeText(getActivity(),getResources().getString(R.string.title_both_pwd_not_matching),Toast.LENGTH_SHORT).show();
                }
                else if(!verCode.equals(otp))
                {
                    Toast.makeText(getActivity(),getResources().getString(R.string.title_verification_code_mismatch),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The stored otp is sent; at this point it equals the typed code.
                    sendData(newPwd,otp);
                }
            }
        });


        return view;
    }

    /**
     * Requests a code for the number stored under TempStore.mobile, with "" as the default.
     * Without a network connection it only shows a toast, and userid and otp keep their current
     * values.
     */
    public void getotp()
    {
        if(Utils.haveNetworkConnection(getActivity()))
        {
            // The progress indicator is dismissed in both onResponse and onFailure.
            Utils.showprogress(getActivity(), getResources().getString(R.string.loading));

            JsonObject inputData = new JsonObject();

            inputData.addProperty("phone", Utils.getprefs(getActivity(),TempStore.mobile,""));


            Call<JsonObject> call = NetworkService.getApiService(getActivity()).forgotPassword(inputData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Utils.dismissprogress();
                    try {
                        JsonObject resp = response.body();
                        // A null body, as Retrofit gives for a non-2xx response, or a missing
                        // field throws here and falls into the catch, which shows the generic
                        // error toast.
                        if (resp.get("status").getAsBoolean()) {
                            userid = resp.get("user_name").getAsString();
                            otp = resp.get("otp").getAsString();
                            resp.get("message").getAsString();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), resp.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        // The response can arrive after the fragment is detached, when
                        // getActivity() returns null, so the toast is skipped in that case.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // On a transport failure only the progress indicator is dismissed; userid and
                    // otp keep their previous values, which are empty unless an earlier request
                    // succeeded.
                    Utils.dismissprogress();
                }
            });
        }
        else
        {

            Toast.makeText(getActivity(), R.string.title_no_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts user_id, password and otp to resetPassword. A true status leads to a success dialog
     * that logs the user out; a false status leads to a dialog showing the server's message.
     */
    public void sendData(String pwd, String vercode)
    {
        if(Utils.haveNetworkConnection(getActivity()))
        {
            Utils.showprogress(getActivity(), getResources().getString(R.string.loading));

            JsonObject inputData = new JsonObject();

            inputData.addProperty("user_id", userid);
            inputData.addProperty("password", pwd);
            inputData.addProperty("otp", vercode);


            Call<JsonObject> call = NetworkService.getApiService(getActivity()).resetPassword(inputData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    Utils.dismissprogress();
                    try {
                        JsonObject resp = response.body();
                        if (resp.get("status").getAsBoolean()) {

                            // The dialog cannot be cancelled, so the reset below runs only when
                            // the user presses OK.
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage(R.string.title_password_changed_successfully);
                            builder1.setCancelable(false);

                            builder1.setPositiveButton(
                                    R.string.title_OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.cancel();
                                            // Opens login and finishes the host activity, then
                                            // clears the stored session values: user fields become
                                            // empty strings, isLoggedIn becomes "false", and the
                                            // language returns to English.
                                            Intent in = new Intent(getActivity(), LoginActivity.class);
                                            startActivity(in);
                                            getActivity().finish();
                                            Utils.editprefs(getActivity(), TempStore.userType,"");
                                            Utils.editprefs(getActivity(), TempStore.userId,"");
                                            Utils.editprefs(getActivity(), TempStore.username,"");
                                            Utils.editprefs(getActivity(), TempStore.belongs_to,"");
                                            Utils.editprefs(getActivity(), TempStore.mail,"");
                                            Utils.editprefs(getActivity(), TempStore.mobile,"");
                                            Utils.editprefs(getActivity(), TempStore.name,"");
                                            Utils.editprefs(getActivity(), TempStore.isLoggedIn,"false");
                                            Utils.editprefs(getContext(), TempStore.selected_full_language,"English");
                                            Utils.editprefs(getActivity(), TempStore.isUlb,"");

                                            // The language reset and the list clearing each have
                                            // their own try block, so an exception in one does not
                                            // skip the other.
                                            try {
                                                Utils.editprefs(getContext(),TempStore.selected_Language,"en");
                                                Utils.setLocale("en", getActivity());
                                            }catch (Exception e){}

                                            try{
                                                // Empty lists are written so that nameArr and idArr
                                                // hold no entries after logout.
                                                List<String> NameArray = new ArrayList<String>();
                                                List<String> IdArray = new ArrayList<String>();

                                                Utils.editprefsarr(getActivity(),NameArray,TempStore.nameArr);
                                                Utils.editprefsarr(getActivity(),IdArray,TempStore.idArr);
                                            }catch (Exception e){}

                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();


                        }
                        else
                        {
                            // On a false status the server message is shown in a dialog whose OK
                            // only closes it, leaving the user on this screen to try again.
                            String message = resp.get("message").getAsString();
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage(message);
                            builder1.setCancelable(false);

                            builder1.setPositiveButton(
                                    R.string.title_OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }

                    }
                    catch (Exception e)
                    {
                        // Same guard as in getotp: a detached fragment gets no toast.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    Utils.dismissprogress();
                }
            });
        }
        else
        {
            Toast.makeText(getActivity(), R.string.title_no_internet_connection, Toast.LENGTH_SHORT).show();
        }

        // Runs right after the request is queued or the offline toast is shown, not after the
        // server answers, because enqueue returns at once.
        Log.e("msg","Sending");
    }
}
