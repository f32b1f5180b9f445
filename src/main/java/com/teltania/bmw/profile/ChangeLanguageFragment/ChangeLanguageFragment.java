/*
 * Shows a language-selection screen with two parts: a RecyclerView that lists twelve language
 * names through ChangeLanguageAdapter, and six fixed rows that each apply one language directly.
 * Each fixed row passes a short language code and its display name to Utils.editprefs, under
 * TempStore.selected_Language and TempStore.selected_full_language. It then hands the code to
 * Utils.setLocale, starts HomeActivity and finishes the host activity. The back row navigates up
 * the nav_host_fragment graph. All wiring happens in onCreateView, so views and listeners are
 * rebuilt each time the fragment's view is created.
 */
package com.teltania.bmw.profile.ChangeLanguageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.HomeActivity;
import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;

import java.util.ArrayList;

public class ChangeLanguageFragment extends Fragment {

    RecyclerView rvLanguage;
    ChangeLanguageAdapter adapter;
    /**
     * Backing list handed to ChangeLanguageAdapter; it is created once with the fragment, so it
     * outlives any single view.
     */
    ArrayList<String> languagesArr = new ArrayList<>();
    /**
     * Fixed rows found in the inflated layout, separate from the RecyclerView items; only these
     * six carry click handlers in this class.
     */
    LinearLayout ll_english,ll_hindi,ll_kannada,ll_malayalam,ll_tamil,ll_telugu;

    public ChangeLanguageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_language, container, false);
        rvLanguage = view.findViewById(R.id.rv_language);
        // Cleared first because the field survives view recreation: without this, coming back to
        // the fragment would append the twelve names again and show 24 rows.
        languagesArr.clear();
        languagesArr.add("English");
        languagesArr.add("हिन्दी");
        languagesArr.add("ಕನ್ನಡ");
        languagesArr.add("മലയാളം");
        languagesArr.add("தமிழ்");
        languagesArr.add("తెలుగు");
        languagesArr.add("ગુજરાતી");
        languagesArr.add("मराठी");
        languagesArr.add("বাংলা");
        languagesArr.add("ଘୃଣା କରେ");
        languagesArr.add("ਪੰਜਾਬੀ");
        languagesArr.add("سنڌي");



        TextView mHeading = view.findViewById(R.id.text_heading);
        LinearLayout mBack = view.findViewById(R.id.text_back);

        mHeading.setGravity(Gravity.CENTER);
        mHeading.setText(R.string.title_change_please_select_language);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops back to the previous destination of the navigation graph hosted in
                // nav_host_fragment.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigateUp();
            }
        });


        // Built only after the list is filled, so the adapter starts with all twelve entries and
        // the list shows them top to bottom.
        adapter = new ChangeLanguageAdapter(getActivity(),languagesArr);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvLanguage.setLayoutManager(mLayoutManager);
        rvLanguage.setAdapter(adapter);

        ll_english = view.findViewById(R.id.ll_english);
        ll_hindi = view.findViewById(R.id.ll_hindi);
        ll_kannada= view.findViewById(R.id.ll_kannada);
        ll_malayalam = view.findViewById(R.id.ll_malayalam);
        ll_tamil = view.findViewById(R.id.ll_tamil);
        ll_telugu = view.findViewById(R.id.ll_telugu);

        // Each of the six handlers follows the same order: store the code, store the display name,
        // apply the locale, then restart HomeActivity. For example, tapping the Hindi row stores
        // "hi" and "हिन्दी" and calls setLocale("hi").
        ll_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.editprefs(getContext(),TempStore.selected_Language,"en");
                Utils.editprefs(getContext(), TempStore.selected_full_language,"English");
                Utils.setLocale("en", getContext());
                // A fresh HomeActivity is started and the current activity finished, so Back does
                // not return to this screen and the home screen is created again after the locale
                // change.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        ll_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.editprefs(getContext(),TempStore.selected_Language,"hi");
                Utils.editprefs(getContext(), TempStore.selected_full_language,"हिन्दी");
                Utils.setLocale("hi", getContext());
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        ll_kannada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.editprefs(getContext(),TempStore.selected_Language,"kn");
                Utils.editprefs(getContext(), TempStore.selected_full_language,"ಕನ್ನಡ");
                Utils.setLocale("kn", getContext());
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        ll_malayalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.editprefs(getContext(),TempStore.selected_Language,"ml");
                Utils.editprefs(getContext(), TempStore.selected_full_language,"മലയാളം");
                Utils.setLocale("ml", getContext());
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        ll_tamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.editprefs(getContext(),TempStore.selected_Language,"ta");
                Utils.editprefs(getContext(), TempStore.selected_full_language,"தமிழ்");
                Utils.setLocale("ta", getContext());
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        ll_telugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.editprefs(getContext(),TempStore.selected_Language,"te");
                Utils.editprefs(getContext(), TempStore.selected_full_language,"తెలుగు");
                Utils.setLocale("te", getContext());
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });




        return view;
    }
}
