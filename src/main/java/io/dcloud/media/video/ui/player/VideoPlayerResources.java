/*
 * Gathers the Android resource IDs the video player uses as interface constants: its layout, the
 * IDs of its child views and two dimension resources.
 */
package io.dcloud.media.video.ui.player;

import io.dcloud.common.DHInterface.IResourceConstants;
import io.dcloud.feature.weex_media.R;

public interface VideoPlayerResources extends IResourceConstants {
    /**
     * Every value comes from the weex_media module's generated R class, so renaming a view or file
     * in the resources means updating the matching constant here.
     */
    int PLAYER_LAYOUT = R.layout.weex_video_layout_player_view;
    int VIDEO_VIEW = R.id.video_view;
    int THUMB_IMAGE = R.id.iv_thumb;
    int LOADING_PROGRESS = R.id.pb_loading;
    int VOLUME_TEXT = R.id.tv_volume;
    int BRIGHTNESS_TEXT = R.id.tv_brightness;
    int FAST_FORWARD_TEXT = R.id.tv_fast_forward;
    int TOUCH_LAYOUT = R.id.fl_touch_layout;
    int BACK_BUTTON = R.id.iv_back;
    int TITLE_TEXT = R.id.tv_title;
    int FULLSCREEN_TOP_BAR = R.id.fullscreen_top_bar;
    int PLAY_BUTTON = R.id.iv_play;
    int CUR_TIME_TEXT = R.id.tv_cur_time;
    int SEEK_BAR = R.id.player_seek;
    int END_TIME_TEXT = R.id.tv_end_time;
    int FULLSCREEN_BUTTON = R.id.iv_fullscreen;
    int BOTTOM_BAR = R.id.ll_bottom_bar;
    int VIDEO_BOX = R.id.fl_video_box;
    int PLAY_CIRCLE_BUTTON = R.id.iv_play_circle;
    int RECOVER_SCREEN_TEXT = R.id.tv_recover_screen;
    int DANMAKU_CONTROL_BUTTON = R.id.iv_danmaku_control;
    int DANMAKU_VIEW = R.id.sv_danmaku;
    int MUTE_BUTTON = R.id.iv_mute;
    int PLAY_CENTER_BUTTON = R.id.iv_play_center;

    /**
     * These are dimension resource IDs, not sizes; resolve them through Resources to get pixel
     * values.
     */
    int ASPECT_BUTTON_SIZE = R.dimen.video_aspect_btn_size;
    int DANMAKU_OPTIONS_RADIO_SIZE = R.dimen.video_danmaku_input_options_color_radio_btn_size;
}
