/*
 * Spinner adapter over a string list that inflates a new spinner_classification_view row on every
 * call, with no recycling, and sets its text to the matching string. The closed spinner and the
 * drop-down both use getCustomView.
 */
package com.belnovan.psbd.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belnovan.psbd.R;

import java.util.List;

public class ClassifictionAdapter extends ArrayAdapter<String> {

    private List<String> objects;
    private Context context;

    public ClassifictionAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Inflating with the parent and false gives the row the parent's
        // layout params without attaching it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.spinner_classification_view, parent, false);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.tvSpinner);
        main_text.setText(objects.get(position));

        return mySpinner;
    }
}
