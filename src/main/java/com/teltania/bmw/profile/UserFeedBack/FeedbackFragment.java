/*
 * Shows a form where the user types feedback and posts it to the feedback endpoint, together with
 * the user id, name and phone read from stored preferences. The submit button rejects empty text;
 * otherwise sendFeedBack checks connectivity, shows a progress dialog and enqueues the call. The
 * callback closes the progress and shows the server's message in a dialog. It goes back one screen
 * only when the server reports success. The header's back row also navigates up.
 */
package com.teltania.bmw.profile.UserFeedBack;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;
import com.teltania.bmw.retrofit.NetworkService;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends Fragment {

    /**
     * Both views are bound in onCreateView and then read by the submit listener, so they are only
     * valid while the fragment has a view.
     */
    EditText et_feedback;
    Button button_submit;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        et_feedback = view.findViewById(R.id.et_feedback);
        button_submit = view.findViewById(R.id.button_submit);

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String feedBacktext = et_feedback.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces passes this
                // check and is sent.
                if (!feedBacktext.equals("")){
                    sendFeedBack(feedBacktext);
                }else {
                    Toast.makeText(getActivity(),R.string.title_feedback_field_shouldnotbeempty,Toast.LENGTH_SHORT).show();

                }

            }
        });

        final TextView mHeading=view.findViewById(R.id.text_heading);
        final LinearLayout mBack=view.findViewById(R.id.text_back);

        mHeading.setText(R.string.title_send_feedback);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pops one level up the navigation graph hosted in the activity's
                // nav_host_fragment, the same step the success dialog takes.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
            }
        });

        return view;
    }


    /**
     * With no connection it shows a toast and sends nothing. Otherwise the progress dialog opened
     * here stays up until one of the two callbacks dismisses it. Retrofit on Android runs those
     * callbacks on the main thread, so they may show dialogs and toasts.
     */
    public void sendFeedBack(String feedBacktext){
        if(Utils.haveNetworkConnection(getActivity())) {
            Utils.showprogress(getActivity(), getResources().getString(R.string.title_submitting_feedback));

            // Each stored value is read with an empty-string default, so a user with nothing
            // stored is sent empty id, name and phone fields next to the feedback text.
            JsonObject params = new JsonObject();
            params.addProperty("user_id", Utils.getprefs(getActivity(), TempStore.userId, ""));
            params.addProperty("name", Utils.getprefs(getActivity(), TempStore.username, ""));
            params.addProperty("phone", Utils.getprefs(getActivity(), TempStore.mobile, ""));
            params.addProperty("feedback", feedBacktext);


            Call<JsonObject> call = NetworkService.getApiService(getActivity()).sendFeedback(params);
            call.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Dismissed first, so the progress dialog closes whatever happens below,
                    // including when reading the body throws.
                    Utils.dismissprogress();

                    try {
                        JsonObject resp = response.body();
                        // A reply that lacks a status or message field also throws here and ends
                        // in the generic toast from the catch block.
                        if (resp.get("status").getAsBoolean()) {
                            String message = resp.get("message").getAsString();

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                            builder1.setMessage(message);
                            // The dialog can't be closed by back or an outside touch, so OK is the
                            // only way out, and on success it both closes the dialog and leaves
                            // this screen.
                            builder1.setCancelable(false);

                            builder1.setPositiveButton(
                                    R.string.title_OK,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();

                        } else {

                            // On a false status the same non-cancelable dialog is shown, but OK
                            // only closes it; the typed text is kept, so the user can retry.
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
                    } catch (Exception e) {
                        // An error reply has no body or fields to show, so the generic error
                        // is shown instead.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), R.string.unknownError, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network or conversion failure only closes the progress dialog; no message
                    // is shown and the form stays as it was.
                    Utils.dismissprogress();

                }
            });


        } else {
            Toast.makeText(getActivity(),R.string.title_no_internet_connection,Toast.LENGTH_SHORT).show();
        }
    }

}
