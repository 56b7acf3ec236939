/*
 * Checks the Off The Pitch screen opened through MenuItemActivity: it lists five posts, and the
 * like and comment icons on a row switch between active and grey on each tap. The last part binds
 * one row view to post 1 and then back to post 0. The icons it then shows prove that the toggled
 * state is kept per post, not per view.
 */
package com.gartedex.fwc.menu.offThePitch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.gartedex.fwc.Constants;
import com.gartedex.fwc.MenuItemActivity;
import com.gartedex.fwc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Off the pitch as a user opens it from the menu: its posts, and like and comment toggling.
 */
@RunWith(RobolectricTestRunner.class)
public class OffThePitchTest {

    /**
     * Returns the drawable resource id that Robolectric recorded when the ImageView's drawable was
     * made, so a test can compare icons as resource ids; it throws if the view with that id is not
     * an ImageView.
     */
    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsItsPostsAndTogglesLikeAndComment() {
        // The "frag_name" extra tells MenuItemActivity which fragment to host, and the toolbar
        // title below confirms that choice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuItemActivity.class).putExtra("frag_name", Constants.FRAG_OFF_THE_PITCH);
        MenuItemActivity screen = Robolectric.buildActivity(MenuItemActivity.class, intent).setup().get();
        assertEquals("Off The Pitch", screen.toolbar.getTitle().toString());
        ListView posts = screen.findViewById(R.id.postListView);
        assertEquals(5, posts.getAdapter().getCount());
        // A null convert view makes the adapter build a fresh row for post 0.
        View row = posts.getAdapter().getView(0, null, posts);
        row.findViewById(R.id.ivLike).performClick();
        assertEquals(R.drawable.ic_like_active, icon(row, R.id.ivLike));
        row.findViewById(R.id.ivLike).performClick();
        assertEquals(R.drawable.ic_like_grey, icon(row, R.id.ivLike));
        row.findViewById(R.id.ivChat).performClick();
        assertEquals(R.drawable.ic_chat_active, icon(row, R.id.ivChat));
        row.findViewById(R.id.ivChat).performClick();
        assertEquals(R.drawable.ic_chat_grey, icon(row, R.id.ivChat));

        // A recycled row shows the icons of the post it is bound to.
        row.findViewById(R.id.ivLike).performClick();
        row.findViewById(R.id.ivChat).performClick();
        // Passing the same row as the convert view rebinds it to post 1, which was never tapped,
        // so both icons must come back grey.
        row = posts.getAdapter().getView(1, row, posts);
        assertEquals(R.drawable.ic_like_grey, icon(row, R.id.ivLike));
        assertEquals(R.drawable.ic_chat_grey, icon(row, R.id.ivChat));
        // Rebinding to post 0 must restore the active icons set before, so the adapter cannot just
        // leave whatever the view last showed.
        row = posts.getAdapter().getView(0, row, posts);
        assertEquals(R.drawable.ic_like_active, icon(row, R.id.ivLike));
        assertEquals(R.drawable.ic_chat_active, icon(row, R.id.ivChat));
    }
}
