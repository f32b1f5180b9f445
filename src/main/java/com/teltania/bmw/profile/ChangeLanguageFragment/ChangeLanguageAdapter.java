/*
 * Shows a list of language labels in a RecyclerView and switches the app language when a row is
 * tapped. onCreateViewHolder inflates one row per item, the holder keeps that row's label view and
 * clickable container, and onBindViewHolder fills the label and attaches a click listener. The
 * listener compares the tapped label with a fixed set of native-script names, stores the matching
 * language code and the label through Utils.editprefs, applies the locale with Utils.setLocale,
 * then starts HomeActivity and finishes the current activity. A label that matches no branch does
 * nothing when tapped.
 */
package com.teltania.bmw.profile.ChangeLanguageFragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltania.bmw.HomeActivity;
import com.teltania.bmw.R;
import com.teltania.bmw.common.TempStore;
import com.teltania.bmw.common.Utils;

import java.util.ArrayList;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.ChangeLangviewholder> {

    /**
     * The constructor replaces this empty list with the caller's list, keeping a reference to it
     * rather than a copy, so its order sets the row order and its size the item count.
     */
    ArrayList<String> languagesArr = new ArrayList<>();
    /**
     * Used as the Context for the preference writes and the locale change, and as the activity
     * that starts HomeActivity and is then finished.
     */
    Activity activity;

    public ChangeLanguageAdapter(Activity activity, ArrayList<String> languagesArr) {
        this.activity = activity;

        this.languagesArr = languagesArr;
    }

    @NonNull
    @Override
    public ChangeLanguageAdapter.ChangeLangviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_language,parent,false);
        return new ChangeLanguageAdapter.ChangeLangviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeLanguageAdapter.ChangeLangviewholder holder, int position) {

        // Calling toString on a String returns the same string, so the label is shown exactly as
        // it appears in the list.
        holder.tv_lang_name.setText(languagesArr.get(position).toString());
        Log.e("LangName",languagesArr.get(position).toString());
        // The listener goes on the whole row container, not only the text. It is set again on
        // every bind, so a recycled holder always carries the listener for its current position.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label is read again at click time, using the position captured when this row
                // was bound.
                String language = languagesArr.get(position).toString();
                Log.e("CLickedLanguage",language.toString());
                // Matching uses exact, case-sensitive equals, so a list entry must be spelled
                // exactly like one of these literals. For example, "English" stores "en" and
                // "English", sets locale "en" and reopens HomeActivity.
                if (language.equals("English"))
                {
                    // Both preferences are written before the locale changes and the activity is
                    // replaced. The code goes under selected_Language and the label under
                    // selected_full_language, which the profile screen shows.
                    Utils.editprefs(activity, TempStore.selected_Language, "en");
                    Utils.editprefs(activity, TempStore.selected_full_language, "English");
                    Utils.setLocale("en", activity);
                    // HomeActivity is started before this activity finishes, so the back stack
                    // moves to the new screen and pressing back does not return to the language
                    // list.
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("हिन्दी"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "hi");
                    Utils.editprefs(activity, TempStore.selected_full_language, "हिन्दी");
                    Utils.setLocale("hi", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("ಕನ್ನಡ"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "kn");
                    Utils.editprefs(activity, TempStore.selected_full_language, "ಕನ್ನಡ");
                    Utils.setLocale("kn", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("മലയാളം"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "ml");
                    Utils.editprefs(activity, TempStore.selected_full_language, "മലയാളം");
                    Utils.setLocale("ml", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("தமிழ்"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "ta");
                    Utils.editprefs(activity, TempStore.selected_full_language, "தமிழ்");
                    Utils.setLocale("ta", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("తెలుగు"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "te");
                    Utils.editprefs(activity, TempStore.selected_full_language, "తెలుగు");
                    Utils.setLocale("te", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                }
                else if (language.equals("ગુજરાતી"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "gu");
                    Utils.editprefs(activity, TempStore.selected_full_language, "ગુજરાતી");
                    Utils.setLocale("gu", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("मराठी"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "mr");
                    Utils.editprefs(activity, TempStore.selected_full_language, "मराठी");
                    Utils.setLocale("mr", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("বাংলা"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "bn");
                    Utils.editprefs(activity, TempStore.selected_full_language, "বাংলা");
                    Utils.setLocale("bn", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                }
                else if (language.equals("ଘୃଣା କରେ"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "or");
                    Utils.editprefs(activity, TempStore.selected_full_language, "ଘୃଣା କରେ");
                    Utils.setLocale("or", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (language.equals("ਪੰਜਾਬੀ"))
                {

                    Utils.editprefs(activity, TempStore.selected_Language, "pa");
                    Utils.editprefs(activity, TempStore.selected_full_language, "ਪੰਜਾਬੀ");
                    Utils.setLocale("pa", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                }
                else if (language.equals("سنڌي"))
                {

                    // This is the last branch and there is no else, so any label not listed above
                    // leaves preferences, locale and the current screen unchanged.
                    Utils.editprefs(activity, TempStore.selected_Language, "sd");
                    Utils.editprefs(activity, TempStore.selected_full_language, "سنڌي");
                    Utils.setLocale("sd", activity);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row for each entry in the list passed to the constructor; an empty list shows no
        // rows.
        return languagesArr.size();
    }

    /**
     * Holds the two views that onBindViewHolder updates for each row.
     */
    public class ChangeLangviewholder extends RecyclerView.ViewHolder {

        TextView tv_lang_name;
        LinearLayout ll_item;

        public ChangeLangviewholder(@NonNull View itemView) {
            super(itemView);

            // Both ids must exist in items_language. If either is missing, findViewById returns
            // null and binding a row throws a NullPointerException.
            tv_lang_name = itemView.findViewById(R.id.tv_lang_name);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
