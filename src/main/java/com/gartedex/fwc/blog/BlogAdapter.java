/*
 * Binds each BlogModel to a row of the blog list. Row views are reused through a ViewHolder kept
 * in each view's tag. getView fills the row's texts from the model at the given position and loads
 * the thumbnail with Picasso. It also makes the read-more link open WebViewActivity on the post's
 * permalink.
 */
package com.gartedex.fwc.blog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.WebViewActivity;
import com.gartedex.fwc.common.views.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BlogAdapter extends ArrayAdapter<BlogModel> {

    private final LayoutInflater mInflater;
    private final ArrayList<BlogModel> blogModelArrayList;
    private Context context;


    public BlogAdapter(FragmentActivity fragmentActivity, ArrayList<BlogModel> blogModelArrayList) {
        // The base class never inflates resource id 0, because getView is overridden and inflates
        // row_blog itself.
        super(fragmentActivity, 0, blogModelArrayList);
        this.blogModelArrayList = blogModelArrayList;
        mInflater = fragmentActivity.getLayoutInflater();
        // Held as a Context, but it is always the FragmentActivity passed in, which is why the
        // Activity cast in the click listener holds.
        context = fragmentActivity;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available, so the row is inflated and its
        // child views are looked up once and cached in the tag. Recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_blog, parent, false);
            holder = new ViewHolder();

            holder.message = convertView.findViewById(R.id.message);
            holder.title = convertView.findViewById(R.id.title);
            holder.minutes = convertView.findViewById(R.id.minutes);
            holder.league = convertView.findViewById(R.id.league);
            holder.readMore = convertView.findViewById(R.id.readMore);
            holder.messaageImage = convertView.findViewById(R.id.messaageImage);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.message.setText(blogModelArrayList.get(position).getShortDesc());
        holder.title.setText(blogModelArrayList.get(position).getTitle());
        holder.minutes.setText(blogModelArrayList.get(position).getPublish());
        holder.league.setText(blogModelArrayList.get(position).getCategoryName());
        Picasso.with(context).load(blogModelArrayList.get(position).getThumb()).into(holder.messaageImage);

        // A new listener is set on every bind, so a recycled row opens the post at its current
        // position, not the post it showed before.
        holder.readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) context;
                Intent webViewActivity = new Intent(activity, WebViewActivity.class);
                // The target URL is handed over through a static field on WebViewActivity rather
                // than through the intent, so it has to be set before startActivity.
                WebViewActivity.uri = String.valueOf(Uri.parse(blogModelArrayList.get(position).getPermalink()));
                activity.startActivity(webViewActivity);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        return convertView;
    }

    class ViewHolder {

        CustomTextView message;
        CustomTextView title;
        CustomTextView minutes;
        CustomTextView league;
        CustomTextView readMore;

        ImageView messaageImage;


    }
}
