/*
 * Connects the views of a CHPlayMusicActivity to its fields through ButterKnife, and later
 * disconnects them. Construction looks up twelve views by resource id under a root view and stores
 * each one in the matching activity field. unbind drops the link to the activity and sets the same
 * twelve fields to null. Binding must happen before the activity reads these fields, and unbind
 * may run at most once.
 */
package com.wellerio.wosleep.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.widget.DrawableCenterView;

public class CHPlayMusicActivity_ViewBinding implements Unbinder {
  private CHPlayMusicActivity target;

  @UiThread
  public CHPlayMusicActivity_ViewBinding(CHPlayMusicActivity target) {
    // With no root given, the search starts at the window's decor view, so every id must exist in
    // the activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CHPlayMusicActivity_ViewBinding(CHPlayMusicActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not of the given class. A layout change that drops or retypes one of these views therefore
    // stops binding here.
    target.mMusicBgImg = Utils.findRequiredViewAsType(source, R.id.iv_music_bg_img, "field 'mMusicBgImg'", ImageView.class);
    target.mLeftTimeIv = Utils.findRequiredViewAsType(source, R.id.iv_music_left_time, "field 'mLeftTimeIv'", ImageView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_music_right_close, "field 'mCloseIv'", ImageView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_music_desc, "field 'mDescTv'", TextView.class);
    target.mDescEnTv = Utils.findRequiredViewAsType(source, R.id.tv_music_desc_en, "field 'mDescEnTv'", TextView.class);
    target.mPlayMusicDcv = Utils.findRequiredViewAsType(source, R.id.dcv_music_play_music, "field 'mPlayMusicDcv'", DrawableCenterView.class);
    target.ivPlayTimeLoop = Utils.findRequiredViewAsType(source, R.id.iv_play_time_loop, "field 'ivPlayTimeLoop'", ImageView.class);
    target.ivPlayTime15min = Utils.findRequiredViewAsType(source, R.id.iv_play_time_15min, "field 'ivPlayTime15min'", ImageView.class);
    target.ivPlayTime30min = Utils.findRequiredViewAsType(source, R.id.iv_play_time_30min, "field 'ivPlayTime30min'", ImageView.class);
    target.ivPlayTime45min = Utils.findRequiredViewAsType(source, R.id.iv_play_time_45min, "field 'ivPlayTime45min'", ImageView.class);
    target.ivPlayTime60min = Utils.findRequiredViewAsType(source, R.id.iv_play_time_60min, "field 'ivPlayTime60min'", ImageView.class);
    target.llPlayTimesContainer = Utils.findRequiredViewAsType(source, R.id.ll_play_times_container, "field 'llPlayTimesContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CHPlayMusicActivity target = this.target;
    // A second call throws rather than passing quietly, because the first call set target to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.mMusicBgImg = null;
    target.mLeftTimeIv = null;
    target.mCloseIv = null;
    target.mDescTv = null;
    target.mDescEnTv = null;
    target.mPlayMusicDcv = null;
    target.ivPlayTimeLoop = null;
    target.ivPlayTime15min = null;
    target.ivPlayTime30min = null;
    target.ivPlayTime45min = null;
    target.ivPlayTime60min = null;
    target.llPlayTimesContainer = null;
  }
}
