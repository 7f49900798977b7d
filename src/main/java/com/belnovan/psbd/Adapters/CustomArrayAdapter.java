/*
 * Spinner adapter over a string list that gives the first five rows fixed background colours, in
 * the order criticalCol, highCol, mediumCol, lowCol and veryLowCol, and leaves later rows with the
 * layout's own background. Each call inflates a new row, and the closed spinner and the drop-down
 * share getCustomView.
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

public class CustomArrayAdapter extends ArrayAdapter<String> {
    private List<String> objects;
    private Context context;

    public CustomArrayAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.context=context;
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
        // convertView is not reused, so a row is inflated on every call.
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.spinner_classification_view, parent, false);
        TextView main_text = (TextView) mySpinner .findViewById(R.id.tvSpinner);
        main_text.setText(objects.get(position));

        // Colours follow position only, so the strings must be listed in the same severity order.
        // For example, position 2 gets mediumCol, and position 5 or higher keeps the layout
        // background.
        if (position==0){
            main_text.setBackgroundResource(R.color.criticalCol);
        }

        if (position==1){
            main_text.setBackgroundResource(R.color.highCol);
        }

        if (position==2){
            main_text.setBackgroundResource(R.color.mediumCol);
        }

        if (position==3){
            main_text.setBackgroundResource(R.color.lowCol);
        }

        if (position==4){
            main_text.setBackgroundResource(R.color.veryLowCol);
        }

        return mySpinner;
    }

}
