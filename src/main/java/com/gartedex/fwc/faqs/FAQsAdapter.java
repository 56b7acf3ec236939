/*
 * Binds each FAQ to a row view: the first use of a view inflates row_faqs and caches its two text
 * views in a ViewHolder stored as the view's tag, and later uses of that view read them back from
 * the tag.
 */
package com.gartedex.fwc.faqs;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

/**
 * Adapts the FAQs to `row_faqs`: each row shows a question and its answer.
 */
public class FAQsAdapter extends ArrayAdapter<FAQsModel> {

    private final LayoutInflater mInflater;
    private final ArrayList<FAQsModel> list;

    public FAQsAdapter(FragmentActivity context, ArrayList<FAQsModel> list, FAQsFragment fragment) {
        // Resource 0 is passed because getView inflates row_faqs itself; ArrayAdapter keeps this
        // same list, so its size sets the row count.
        super(context, 0, list);
        this.list = list;
        mInflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_faqs, parent, false);
            holder = new ViewHolder();
            holder.question = convertView.findViewById(R.id.question);
            holder.answer = convertView.findViewById(R.id.answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, so a reused row never keeps the previous FAQ's
        // question or answer.
        holder.question.setText(list.get(position).getQuestion());
        holder.answer.setText(list.get(position).getAnswer());
        return convertView;
    }

    class ViewHolder {
        CustomTextView question, answer;
    }
}
