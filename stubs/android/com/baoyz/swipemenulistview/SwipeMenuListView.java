// Stand-in for the swipemenulistview library, which can't be had here: only the members this app
// calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A ListView whose rows offer the menu built by the SwipeMenuCreator: a horizontal swipe or a long
 * press on a row shows the menu's actions beside it, and tapping one calls the listener with the
 * row position and the action's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return false to close the menu, true to keep it open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private PopupWindow mMenuWindow;
    private final GestureDetector mGestureDetector;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int position = pointToPosition((int) e1.getX(), (int) e1.getY());
                return position != INVALID_POSITION && showMenu(position);
            }
        });
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return showMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private boolean showMenu(final int position) {
        if (mMenuCreator == null) {
            return false;
        }
        closeMenu();
        final SwipeMenu menu = new SwipeMenu(getContext());
        mMenuCreator.create(menu);
        if (menu.getMenuItems().isEmpty()) {
            return false;
        }
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(item.getTitleSize());
            }
            button.setTextColor(ColorStateList.valueOf(item.getTitleColor()));
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        closeMenu();
                    }
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            bar.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        int height = row != null ? row.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        mMenuWindow = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        mMenuWindow.setOutsideTouchable(true);
        if (row != null) {
            mMenuWindow.showAsDropDown(row, 0, -height, Gravity.END);
        } else {
            mMenuWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
        return true;
    }

    private void closeMenu() {
        if (mMenuWindow != null && mMenuWindow.isShowing()) {
            mMenuWindow.dismiss();
        }
        mMenuWindow = null;
    }
}
