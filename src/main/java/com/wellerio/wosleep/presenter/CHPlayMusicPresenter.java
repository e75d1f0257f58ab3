/*
 * Presenter for a CHPlayMusicView that only passes the view to CHBasePresenter and adds nothing
 * else.
 */
package com.wellerio.wosleep.presenter;

import com.wellerio.wosleep.base.CHBasePresenter;
import com.wellerio.wosleep.ui.view.CHPlayMusicView;

public class CHPlayMusicPresenter extends CHBasePresenter<CHPlayMusicView> {

    public CHPlayMusicPresenter(CHPlayMusicView mView) {
        super(mView);
    }


}
