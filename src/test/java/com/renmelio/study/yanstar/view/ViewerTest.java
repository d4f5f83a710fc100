/*
 * Robolectric tests for the photo viewer, the video player and the school picker. The viewer shows
 * the image file it is given and closes on a tap. The player hands its vid to the video view and
 * releases the view on destroy. The school screen clears its search, opens and closes the add
 * panel, and finishes on save or back.
 */
package com.renmelio.study.yanstar.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.renmelio.study.yanstar.AppTestBase;
import com.renmelio.study.yanstar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewerTest extends AppTestBase {

    @Test
    public void photoShowsTheImageAndATapCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("image", pngFile(20, 20).getPath());
        PhotoActivity screen = launch(PhotoActivity.class, intent);
        ImageView photo = screen.findViewById(R.id.answer_image2);
        waitUntil("the image", () -> photo.getDrawable() != null);
        click(screen, R.id.answer_image2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playerGetsTheVidAndIsReleasedOnDestroy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("vid", "VID_42");
        // Built through an ActivityController instead of launch, so the test can drive the player
        // through pause, stop and destroy itself.
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        View video = player.get().findViewById(R.id.polyv_video_view);
        // The stub video view shows its vid as text, so reading the text shows which vid setVid
        // got.
        assertEquals("VID_42", text(video));
        click(player.get(), R.id.video_back);
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        // The stub's destroy() clears that text, so an empty text proves the player destroyed its
        // video view.
        assertEquals("", text(video));
    }

    @Test
    public void schoolSearchClearsAndTheAddPanelOpensAndCloses() {
        ChooseSchoolActivity screen = launch(ChooseSchoolActivity.class);
        View addNew = screen.findViewById(R.id.school_add_new);
        assertEquals(View.GONE, addNew.getVisibility());
        type(screen, R.id.school_search, "第一中学");
        click(screen, R.id.school_close);
        assertEquals("", text(screen.findViewById(R.id.school_search)));
        click(screen, R.id.school_no_data);
        assertEquals(View.VISIBLE, addNew.getVisibility());
        click(screen, R.id.school_canel);
        assertEquals(View.GONE, addNew.getVisibility());
        click(screen, R.id.school_save);
        assertTrue(screen.isFinishing());
        // A new screen is needed for the back button, since the first one is already finishing.
        ChooseSchoolActivity back = launch(ChooseSchoolActivity.class);
        click(back, R.id.school_back);
        assertTrue(back.isFinishing());
    }
}
