package com.wellerio.wosleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 侧滑菜单: a horizontal menu beside the content.
 * It holds one LinearLayout whose first child is the menu and whose second is the content; the
 * content takes the whole width of this view, the menu the width less {@link #MENU_RIGHT_PADDING_DP}.
 * It starts closed (content shown); a drag released past half the menu opens or closes it.
 */
public class SlidingMenu extends HorizontalScrollView {
    /**
     * 菜单打开时内容露出的宽度
     */
    private static final int MENU_RIGHT_PADDING_DP = 80;

    private int mMenuWidth;
    private boolean mIsOpen;
    private boolean mFirstLayout = true;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LinearLayout wrapper = (LinearLayout) getChildAt(0);
        ViewGroup.LayoutParams menuLp = wrapper.getChildAt(0).getLayoutParams();
        ViewGroup.LayoutParams contentLp = wrapper.getChildAt(1).getLayoutParams();
        mMenuWidth = width - (int) (MENU_RIGHT_PADDING_DP * getResources().getDisplayMetrics().density);
        menuLp.width = mMenuWidth;
        contentLp.width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed || mFirstLayout) {
            // 初始隐藏菜单
            mFirstLayout = false;
            scrollTo(mIsOpen ? 0 : mMenuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 松手时滑过菜单一半则关闭, 否则打开
            if (getScrollX() >= mMenuWidth / 2) {
                closeMenu();
            } else {
                openMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        mIsOpen = true;
        smoothScrollTo(0, 0);
    }

    public void closeMenu() {
        mIsOpen = false;
        smoothScrollTo(mMenuWidth, 0);
    }

    public void toggle() {
        if (mIsOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public boolean isOpen() {
        return mIsOpen;
    }
}
