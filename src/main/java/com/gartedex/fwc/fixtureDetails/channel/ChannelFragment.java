package com.gartedex.fwc.fixtureDetails.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartedex.fwc.R;
import com.gartedex.fwc.common.fragments.BaseFragment;
import com.gartedex.fwc.fixtureDetails.FixtureDetailsActivity;
import com.gartedex.fwc.models.fixturesDetails.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the streams of the match the activity holds; a stream whose channel_enable is "0" is left
 * out.
 */
public class ChannelFragment extends BaseFragment {

    private ListView lvChannel;
    private LinearLayout llNoMatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        lvChannel = v.findViewById(R.id.lvChannel);
        llNoMatch = v.findViewById(R.id.llNoMatch);
        // Stays hidden while there are no fixture details, so an empty page shows no "no match"
        // message.
        llNoMatch.setVisibility(View.GONE);
        // Like the other pages, the list is built only once the activity holds fixture details.
        if (FixtureDetailsActivity.fixtureDetails != null) {
            getChannels();
        }
    }

    /**
     * creates an instance of this class
     *
     * @return ChannelFragment
     */
    public static ChannelFragment newInstance() {
        return new ChannelFragment();
    }

    private void getChannels() {
        ArrayList<ChannelModel> channelList = new ArrayList<>();
        // getFixturesDetails() is not checked, so fixtureDetails must carry details here.
        List<Stream> streams = FixtureDetailsActivity.fixtureDetails.getFixturesDetails().getStreams();
        if (streams != null) {
            for (Stream stream : streams) {
                // Only the exact text "0" hides a stream; null or any other value shows it.
                if (!"0".equals(stream.getChannelEnable())) {
                    // Streams carry no country, so the dialog uses the wording "your country".
                    channelList.add(new ChannelModel(stream.getChannelName(), stream.getSubscription(), stream.getReach(), stream.getUrl(), ""));
                }
            }
        }
        // A new adapter on every call; the list is not updated in place.
        lvChannel.setAdapter(new ChannelAdapter(getActivity(), channelList));
        // The message shows when no stream is left, including when streams is null.
        llNoMatch.setVisibility(channelList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
