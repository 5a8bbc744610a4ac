/*
 * Tests the event wall, which the home screen opens as an activity of its own. openWall catches
 * the intent home starts and builds that activity with Robolectric; every test then drives the
 * wall against the test backend. The tests cover the list, post detail, comments, likers, post
 * creation and each post's menu. Helpers find views again on each call because pages are replaced
 * during navigation, and they poll with Wait because lists and counts update asynchronously. One
 * test adds posts through BackendServer so that refresh and paging show.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import static com.zalviren.carbon.Summit.click;
import static com.zalviren.carbon.Summit.find;
import static com.zalviren.carbon.Summit.inRow;
import static com.zalviren.carbon.Summit.view;
import static com.zalviren.carbon.Summit.waitFor;
import static com.zalviren.carbon.Summit.waitGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarerex.frame.view.helper.ImageZoomActivity;
import com.drarerex.imagepicker.CropActivity;
import com.drarerex.imagepicker.TempActivity;
import com.zalviren.carbon.Backend;
import com.zalviren.carbon.R;
import com.zalviren.carbon.Summit;
import com.zalviren.carbon.Wait;
import com.zalviren.carbon.backend.BackendServer;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.create.PostCreateToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.detail.WallPostDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.WallListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WallTest {

    /**
     * The three posts the backend starts with, used as row keys. The delete test treats ADAS as
     * the signed-in user's own post.
     */
    private static final String GRACES = "Ready for the opening keynote!";
    private static final String KATHERINES = "Orbits workshop material is up.";
    private static final String ADAS = "Lovely first day, thank you all.";

    @Rule
    public final Backend backend = new Backend();

    private WallActivity wall;

    private void openWall() {
        HomeActivity home = Summit.enter("ada@carbon.test");
        Summit.open(home, "Wall");
        Intent[] next = new Intent[1];
        // Robolectric records started activities instead of launching them, so the wall activity
        // is built here from the recorded intent.
        Wait.until("the wall", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        wall = Robolectric.buildActivity(WallActivity.class, next[0]).setup().get();
        waitFor(wall, WallListFragment.class, GRACES);
    }

    private RecyclerView posts() {
        return view(wall, WallListFragment.class).findViewById(R.id.recycler_wall_list);
    }

    private void postsAre(int count) {
        // Counts the adapter's items rather than laid-out children, so posts scrolled off screen
        // count too.
        Wait.until(count + " posts", () -> posts().getAdapter().getItemCount() == count);
    }

    private void chooseInSheet(String action) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action);
    }

    private View detail() {
        return view(wall, WallPostDetailToolbarFragment.class);
    }

    /**
     * Pulls the list down; Robolectric does not run the spinner's view animation, whose end hands
     * the pull to the refresh listener, so the test does that.
     */
    private void pullToRefresh() {
        // A 600-pixel downward drag from near the top of the list. The assertion confirms the pull
        // reached the refreshing state before the refresh is started by hand.
        Summit.drag(view(wall, WallListFragment.class), 200, 100, 0, 600);
        assertTrue(((SwipeRefreshLayout) view(wall, WallListFragment.class).findViewById(R.id.swipe_refresh_wall_list)).isRefreshing());
        Summit.fragment(wall, WallListFragment.class).onRefresh();
    }

    @Test
    public void wallPostsAreRefreshedAndPaged() {
        openWall();
        postsAre(3);

        // A post added on the server only appears after a refresh, which makes it the sign that
        // the pull reloaded the list.
        BackendServer.post(107, 2, "Coffee is ready");
        pullToRefresh();
        waitFor(wall, WallListFragment.class, "Coffee is ready");
        postsAre(4);

        // The server now holds 4 + 50 = 54 posts, but the refresh loads only 50. Scrolling to
        // position 45 and dragging up by 900 reaches the end of the list, which brings in the
        // other 4 to make 54.
        for (int i = 1; i <= 50; i++) {
            BackendServer.post(107, 3, "Note " + i);
        }
        pullToRefresh();
        postsAre(50);
        posts().scrollToPosition(45);
        Summit.drag(posts(), 200, 1000, 0, -900);
        postsAre(54);
    }

    @Test
    public void aPostIsLikedAndUnlikedInTheListAndOnItsDetail() {
        openWall();
        waitFor(wall, WallListFragment.class, "1 like");

        // The list row's own like control raises the count from 1 to 2 without opening the post.
        inRow(posts(), KATHERINES, R.id.linear_like).performClick();
        waitFor(wall, WallListFragment.class, "2 likes");

        click(posts(), KATHERINES);
        waitFor(wall, WallPostDetailToolbarFragment.class, "2 people like this");
        // Unliking on the detail page must carry back to the list, which shows 1 like again after
        // going back.
        detail().findViewById(R.id.linear_like).performClick();
        waitFor(wall, WallPostDetailToolbarFragment.class, "1 person likes this");
        wall.onBackPressed();
        waitFor(wall, WallListFragment.class, "1 like");
    }

    @Test
    public void aPostShowsItsPictureCommentsAndLikersAndTakesAndLosesAComment() {
        openWall();
        click(posts(), GRACES);
        waitFor(wall, CommentListFragment.class, "See you in the Main Hall.");
        waitFor(wall, CommentListFragment.class, "Saving you a seat.");

        detail().findViewById(R.id.image_post).performClick();
        // Tapping the picture opens the zoom activity; only the target class of the recorded
        // intent is checked.
        assertEquals(ImageZoomActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());

        ((EditText) detail().findViewById(R.id.edit_comment_input)).setText("On my way");
        detail().findViewById(R.id.text_send_comment).performClick();
        waitFor(wall, CommentListFragment.class, "On my way");
        waitFor(wall, WallPostDetailToolbarFragment.class, "3 comments");

        RecyclerView comments = view(wall, CommentListFragment.class).findViewById(R.id.recycler);
        View mine = Summit.row(comments, "Saving you a seat.");
        // Swipes left to right across most of the list's width, at the row's vertical middle (its
        // top plus half its height). Removing the comment also lowers the detail's count from 3 to
        // 2.
        Summit.drag(comments, 20, mine.getTop() + mine.getHeight() / 2f, comments.getWidth() - 40, 0);
        waitGone(wall, CommentListFragment.class, "Saving you a seat.");
        waitFor(wall, WallPostDetailToolbarFragment.class, "2 comments");

        // The like line opens the list of likers, which holds three people.
        detail().findViewById(R.id.relative_like_line).performClick();
        waitFor(wall, LikerListFragment.class, "Alan Turing");
        waitFor(wall, LikerListFragment.class, "Katherine Johnson");
        waitFor(wall, LikerListFragment.class, "Ada Lovelace");
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        openWall();
        click(posts(), GRACES);
        waitFor(wall, WallPostDetailToolbarFragment.class, "2 comments");
        EditText input = detail().findViewById(R.id.edit_comment_input);
        View send = detail().findViewById(R.id.text_send_comment);
        // Send follows the input: disabled while empty, enabled with text, and disabled again once
        // the text is cleared.
        assertFalse(send.isEnabled());
        input.setText("On my way");
        assertTrue(send.isEnabled());
        input.setText("");
        assertFalse(send.isEnabled());

        send.performClick(); // a tap reaches the listener even while the button is disabled
        waitFor(wall.getWindow().getDecorView(), wall.getString(R.string.please_input_comment));
        // The refusal leaves the comment list at its 2 items and the detail's count at 2 comments.
        assertEquals(2, ((RecyclerView) view(wall, CommentListFragment.class).findViewById(R.id.recycler)).getAdapter().getItemCount());
        waitFor(wall, WallPostDetailToolbarFragment.class, "2 comments");
    }

    @Test
    public void aPostIsCreatedWithACaptionAndAPicture() throws IOException {
        openWall();
        view(wall, WallToolbarFragment.class).findViewById(R.id.relative_create_post).performClick();
        View create = view(wall, PostCreateToolbarFragment.class);
        ((EditText) create.findViewById(R.id.edit_caption)).setText("Slides from my talk");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.text_add_photo).performClick();
        chooseInSheet(wall.getString(R.string.info_choose_from_library));
        // The picker runs as its own chain of activities. The picker is built from the wall's
        // recorded intent, and its library request is answered with a URI to a 120x80 PNG written
        // to the cache. The crop activity it starts next is then built, and its result code and
        // intent are handed back to the picker.
        TempActivity picker = Robolectric.buildActivity(TempActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
        File file = new File(wall.getCacheDir(), "slide.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent library = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cropRequest = shadowOf(picker).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest).setup().get();
        shadowOf(picker).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The picture frame turning visible is the sign that the cropped picture reached the
        // create page.
        Wait.until("the picture", () -> create.findViewById(R.id.frame_picture).getVisibility() == View.VISIBLE);

        ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_post, 0);
        waitFor(wall, WallListFragment.class, "Slides from my talk");
        assertEquals(View.VISIBLE, inRow(posts(), "Slides from my talk", R.id.image_post).getVisibility());
        // After posting, the create page's view has left its parent or its window, so the page has
        // closed.
        assertTrue(create.getParent() == null || !create.isAttachedToWindow());
    }

    @Test
    public void ownPostIsDeletedAndSomeoneElsesIsReported() {
        openWall();

        // The signed-in user's own post offers Delete in its sheet and is removed.
        inRow(posts(), ADAS, R.id.image_more_dots).performClick();
        chooseInSheet("Delete post");
        waitGone(wall, WallListFragment.class, ADAS);

        // Another user's post offers Report instead, and reporting removes it from the list as
        // well. The remaining post shows the list is still loaded, and the sheet's text is not
        // part of the list.
        inRow(posts(), KATHERINES, R.id.image_more_dots).performClick();
        chooseInSheet("Report post");
        waitGone(wall, WallListFragment.class, KATHERINES);
        waitFor(wall, WallListFragment.class, GRACES);
        assertEquals(null, find(view(wall, WallListFragment.class), "Delete post"));
    }

    @Test
    public void aFriendIsRemovedFromTheDialogOfTheirPost() {
        openWall();
        inRow(posts(), GRACES, R.id.image_avatar).performClick();
        TextView action = view(wall, UserDialogFragment.class).findViewById(R.id.text_action);
        assertEquals("Remove connection", action.getText().toString());
        action.performClick();

        // Each poll reopens the dialog from the avatar, reads its action and dismisses it, so
        // every read sees fresh state and dialogs do not pile up. The wait ends once the action
        // reads Add.
        Wait.until("Grace no longer a connection", () -> {
            inRow(posts(), GRACES, R.id.image_avatar).performClick();
            DialogFragment dialog = Summit.fragment(wall, UserDialogFragment.class);
            String text = ((TextView) dialog.getView().findViewById(R.id.text_action)).getText().toString();
            dialog.dismissAllowingStateLoss();
            return text.equals("Add");
        });
    }
}
