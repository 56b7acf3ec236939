/*
 * Turns a list of InstagramPostModel into list rows and lets the user toggle the like and chat
 * icons. getView inflates a row, or reuses a recycled one through a cached ViewHolder. It copies
 * the model's text and icon state into the row, then adds click listeners that flip the flags on
 * the model. Because the like and chat state lives on the model, it survives row recycling.
 */
package com.gartedex.fwc.offThePitch.instaPost;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.views.CustomTextView;

import java.util.ArrayList;

public class InstagramPostAdapter extends ArrayAdapter<InstagramPostModel> {
    private final FragmentActivity context;
    private final LayoutInflater mInflater;
    private ArrayList<InstagramPostModel> list;

    /**
     * Passes 0 as the layout resource because getView inflates row_instagram itself. The list is
     * shared with the caller, not copied.
     */
    public InstagramPostAdapter(FragmentActivity context, ArrayList<InstagramPostModel> list) {
        super(context, 0, list);
        this.context = context;
        this.list = list;

        mInflater = context.getLayoutInflater();
    }

    /**
     * Counts the adapter's own list field, which is the same list given to the superclass.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Uses the position as the id, so ids change if items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public InstagramPostModel getItem(int pos) {
        return list.get(pos);
    }

    /**
     * Caches the nine child views of a row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        CustomTextView tvPlayer, tvLike, tvChat, tvNormal, tvTime;
        CustomTextView tvPost;
        ImageView ivPlayerImage, ivLike, ivChat;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means no row is available for reuse. The holder is built once and
        // stored as the view's tag for later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_instagram, parent, false);
            holder = new ViewHolder();
            holder.tvPlayer = convertView.findViewById(R.id.tvPlayer);
            holder.tvLike = convertView.findViewById(R.id.tvLike);
            holder.tvChat = convertView.findViewById(R.id.tvChat);
            holder.tvNormal = convertView.findViewById(R.id.tvNormal);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvPost = convertView.findViewById(R.id.tvPost);

            holder.ivPlayerImage = convertView.findViewById(R.id.ivPlayerImage);
            holder.ivLike = convertView.findViewById(R.id.ivLike);
            holder.ivChat = convertView.findViewById(R.id.ivChat);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, set by the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvPlayer.setText(list.get(position).getmPlayerName());
        holder.tvLike.setText(list.get(position).getmLike());
        holder.tvChat.setText(list.get(position).getmChat());
        holder.tvNormal.setText(list.get(position).getmNormal());
        holder.tvTime.setText(list.get(position).getmTime());
        holder.tvPost.setText(list.get(position).getmPost());

        // The like and chat icons follow the model state, so a recycled row shows this post's.
        holder.ivPlayerImage.setImageResource(list.get(position).getPlayerImage());
        holder.ivLike.setImageResource(list.get(position).isLike() ? R.drawable.ic_like_active : R.drawable.ic_like_grey);
        holder.ivChat.setImageResource(list.get(position).isChat() ? R.drawable.ic_chat_active : R.drawable.ic_chat_grey);

        // A new listener is set on every bind and replaces the old one. This way a recycled row
        // toggles the post at the current position, captured as the final position, and not the
        // one it showed before.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model flag and updates only this icon, without notifyDataSetChanged.
                // The next bind shows the same state because it reads the flag again.
                if (list.get(position).isLike()) {
                    list.get(position).setLike(false);
                    holder.ivLike.setImageResource(R.drawable.ic_like_grey);
                } else {
                    list.get(position).setLike(true);
                    holder.ivLike.setImageResource(R.drawable.ic_like_active);
                }
            }
        });

        holder.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the like toggle, using the chat flag and the chat icon
                // pair.
                if (list.get(position).isChat()) {
                    list.get(position).setChat(false);
                    holder.ivChat.setImageResource(R.drawable.ic_chat_grey);
                } else {
                    list.get(position).setChat(true);
                    holder.ivChat.setImageResource(R.drawable.ic_chat_active);
                }
            }
        });
        return convertView;
    }

}
