package com.teltania.bmw.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltania.bmw.R;

/**
 * Spinner adapter whose item 0 is a placeholder ("Select def"): it is shown as the hint, in the
 * hint colour, and the other items as they are.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    String hint;

    public CustomSpinnerAdapter(Context context, int rowLayout, String[] items, String hint) {
        super(context, rowLayout, items);
        this.hint = hint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return showHint(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showHint(position, super.getDropDownView(position, convertView, parent));
    }

    private View showHint(int position, View view) {
        TextView row = (TextView) view;
        if (position == 0) {
            row.setText(hint);
        }
        row.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.hint : R.color.text));
        return row;
    }
}
