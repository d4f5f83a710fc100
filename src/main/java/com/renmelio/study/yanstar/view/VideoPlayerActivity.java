/*
 * Plays one Polyv video. onCreate configures the PolyvVideoView, reads the video id from the "vid"
 * intent extra and starts it at the automatic bit rate. A back image closes the screen, and
 * onDestroy releases the player.
 */
package com.renmelio.study.yanstar.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.renmelio.study.yanstar.R;

public class VideoPlayerActivity extends AppCompatActivity {
    private PolyvVideoView videoView;
    ImageView video_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);


        videoView = findViewById(R.id.polyv_video_view);
        initPlayerView();

        // If the extra is missing this is null, and it is passed to setVid unchanged.
        String vid = getIntent().getStringExtra("vid");
        int bitrate = PolyvBitRate.ziDong.getNum();
        // startNow is true and isMustFromLocal is false, so playback starts at once and does not
        // have to come from a local copy.
        play(vid, bitrate, true, false);

        video_back = findViewById(R.id.video_back);
        video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initPlayerView(){
        // 自动续播
        videoView.setAutoContinue(true);
        // 视频拖拽的方式
        videoView.setSeekType(0);
        // 视频开始播放超时时间
        videoView.setLoadTimeoutSecond(25);
        // 视频播放中缓冲超时时间
        videoView.setBufferTimeoutSecond(15);
    }

    /**
     * 播放视频的开启
     *
     * @param vid     视频的vid
     * @param bitrate 视频播放的码率
     * @param startNow 立即开始播放视频
     * @param isMustFromLocal 必须使用本地视频
     *
     */
    public void play(String vid, int bitrate, boolean startNow, boolean isMustFromLocal) {
        // When startNow is false nothing is loaded, and no state is kept to start playback later.
        if (startNow) {
            videoView.setVid(vid, bitrate, isMustFromLocal);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the player together with the activity, so playback does not outlive the
        // screen.
        videoView.destroy();
    }
}
