/*
 * Plays one video whose title and rawId arrive in the Intent built by start. initView sets the top
 * bar title and a back button, then attaches a TxVideoPlayerController to the NiceVideoPlayer and
 * starts playback at once. SimplePlayer_ViewBinding fills the bound fields. Leaving the screen
 * releases the player through NiceVideoPlayerManager.
 */
package com.obdetix.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obdetix.R;
import com.obdetix.config.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class SimplePlayer extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        // This button calls finish directly, so it skips handleBackPressed and closes the screen
        // even while the player is in full screen.
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_left_image)
                .setOnClickListener(this::onBackClick);
        videoPlayer.setPlayerType(222);
        // The rawId from the Intent is handed straight to the player as the source to play.
        videoPlayer.setUp(rawId, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();

        showBanner(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, String title, String rawId) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("rawId", rawId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // Frees the manager's current player before the activity itself is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // The null check covers a back press before the fields are bound. When videoPlayer.isFullScreen() is
        // true, back goes to the player and the activity stays open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.handleBackPressed();
    }
}
