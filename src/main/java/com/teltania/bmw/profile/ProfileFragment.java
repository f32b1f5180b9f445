/*
 * Builds the profile screen in onCreateView by inflating the layout, filling text views from
 * stored preferences through Utils.getprefs, and wiring the clickable rows. The language,
 * change-password and feedback rows each navigate through the Navigation component to their
 * destination using the same four default animations. The logout button asks for confirmation in
 * an AlertDialog. If confirmed, it opens LoginActivity, finishes the host activity, and resets the
 * stored session values, the login flag, the language and the saved name and id lists. The
 * header's back control is hidden and the heading set to the profile title before the view is
 * returned.
 */
package com.teltania.bmw.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment {
    LinearLayout logoutButton,change_pwd,sendfeedback,ll_language;
    TextView userType,username,belongs_to,mail,mobile,name,tv_selected_language, textViewPlacementTechName;
    Button english,hindi;
    ArrayList<String> languageArraylist = new ArrayList<>();
    boolean initialSpinnerClick=false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every id looked up below must exist in R.layout.fragment_notifications; a missing id
        // makes findViewById return null and the next call on that view throw.
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        logoutButton = view.findViewById(R.id.logoutButton);
        change_pwd = view.findViewById(R.id.change_pwd);
        sendfeedback = view.findViewById(R.id.sendfeedback);
        userType = view.findViewById(R.id.userType);
        username = view.findViewById(R.id.username);
        belongs_to = view.findViewById(R.id.belongs_to);
        mail = view.findViewById(R.id.mail);
        mobile = view.findViewById(R.id.mobile);
        name = view.findViewById(R.id.name);
        tv_selected_language = view.findViewById(R.id.tv_selected_language);
        ll_language = view.findViewById(R.id.ll_language);
        textViewPlacementTechName = view.findViewById(R.id.textViewPlacementTechName);

        ll_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();
                // view is the root inflated above; findNavController walks up from it to find the
                // NavController hosting this fragment.
                Navigation.findNavController(view).navigate(R.id.changeLanguageFragment, null, navOptions);
            }
        });




        // The stored value "transporter" shows "Waste Handler", "generator" shows "Waste
        // Generator", and any other value, including the empty default, is shown as stored. An
        // exception leaves the view with its layout text.
        try {
            String usertype = Utils.getprefs(getActivity(), TempStore.userType, "");
            Log.e("Usertype", usertype);
            if (usertype.equals("transporter")) {
                userType.setText("Waste Handler");
            } else if (usertype.equals("generator")) {
                userType.setText("Waste Generator");
            } else {
                userType.setText(usertype);
            }
        }
        catch (Exception e){

        }

        // Each lookup defaults to "", so a value that was never stored, or was cleared at logout,
        // shows as blank.
        username.setText(Utils.getprefs(getActivity(),TempStore.username,""));
        belongs_to.setText(Utils.getprefs(getActivity(),TempStore.belongs_to,""));
        mail.setText(Utils.getprefs(getActivity(),TempStore.mail,""));
        mobile.setText(Utils.getprefs(getActivity(),TempStore.mobile,""));
        name.setText(Utils.getprefs(getActivity(),TempStore.name,""));

        // First two characters of the name; names shorter than that leave the text unchanged
        String s = Utils.getprefs(getActivity(),TempStore.name,"");
        try {
            // substring(0, 2) throws StringIndexOutOfBoundsException when the name has fewer than
            // two characters, and the empty catch absorbs it. For example, "Admin" gives "Ad".
            textViewPlacementTechName.setText(s.substring(0, 2));
        }
        catch (Exception e){

        }

        languageArraylist.add("Select def");
        languageArraylist.add("English");
        languageArraylist.add("Hindi");
        languageArraylist.add("Kannada");
        languageArraylist.add("Malayalam");
        languageArraylist.add("Tamil");
        languageArraylist.add("Telugu");

        // Shows the label the language adapter saved under selected_full_language, falling back to
        // "English" when nothing is stored.
        tv_selected_language.setText(Utils.getprefs(getActivity(), TempStore.selected_full_language, "English"));



        change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();
                Navigation.findNavController(view).navigate(R.id.changePasswordFragment, null, navOptions);
            }
        });

        sendfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavOptions navOptions = new NavOptions.Builder()
                        .setEnterAnim(R.anim.nav_default_enter_anim)
                        .setExitAnim(R.anim.nav_default_exit_anim)
                        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                        .build();
                Navigation.findNavController(view).navigate(R.id.feedbackFragment, null, navOptions);
            }
        });

        logoutButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(R.string.title_logout)
                                .setMessage(R.string.title_subtitle_logout)
                                .setPositiveButton(R.string.titleYes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // finish() only schedules the activity's teardown, so
                                        // getActivity() still returns it for the preference writes
                                        // that follow in this callback.
                                        Intent in = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(in);
                                        getActivity().finish();

                                        // The session values are overwritten with empty strings
                                        // rather than removed, so later reads get "" and not their
                                        // defaults.
                                        Utils.editprefs(getActivity(),TempStore.userType,"");
                                        Utils.editprefs(getActivity(),TempStore.userId,"");

                                        Utils.editprefs(getActivity(),TempStore.username,"");
                                        Utils.editprefs(getActivity(),TempStore.belongs_to,"");

                                        Utils.editprefs(getActivity(),TempStore.mail,"");
                                        Utils.editprefs(getActivity(),TempStore.mobile,"");
                                        Utils.editprefs(getActivity(),TempStore.name,"");
                                        // The login flag is stored as the string "false", not as a
                                        // boolean.
                                        Utils.editprefs(getActivity(),TempStore.isLoggedIn,"false");
                                        // Resets the shown label to "English" to match the "en"
                                        // code and locale written below.
                                        Utils.editprefs(getContext(), TempStore.selected_full_language, "English");

                                        Utils.editprefs(getActivity(),TempStore.isUlb,"");

                                        // The locale reset has its own try so that a failure here
                                        // does not stop the saved name and id lists below from
                                        // being cleared.
                                        try
                                        {
                                            Utils.editprefs(getContext(), TempStore.selected_Language, "en");
                                            Utils.setLocale("en", getActivity());
                                        }
                                        catch (Exception e)
                                        {

                                        }


                                        try
                                        {
                                            // Writing two new empty lists through editprefsarr
                                            // overwrites whatever name and id arrays were stored.
                                            List<String> NameArray = new ArrayList<>();
                                            List<String> IdArray = new ArrayList<>();

                                            Utils.editprefsarr(getActivity(),NameArray,TempStore.nameArr);
                                            Utils.editprefsarr(getActivity(),IdArray,TempStore.idArr);
                                        }
                                        catch (Exception e)
                                        {

                                        }

                                    }
                                })
                                .setNegativeButton(R.string.title_titleCancel, new DialogInterface.OnClickListener() {
                                    // Cancel does nothing beyond the dialog's default dismissal,
                                    // so the user stays logged in.
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                });
        TextView mHeading = view.findViewById(R.id.text_heading);
        LinearLayout back = view.findViewById(R.id.text_back);
        // The shared header's back control is hidden on this screen, and only the heading text is
        // set.
        back.setVisibility(View.GONE);
        mHeading.setText(R.string.title_profile);
        return view;
    }
}
