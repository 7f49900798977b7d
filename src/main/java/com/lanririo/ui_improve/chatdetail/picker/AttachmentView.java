/*
 * A LinearLayout showing one image that, when touched, opens or closes a 320 by 100 dp PopupWindow
 * holding a PickerView just below this view. The popup and its PickerView are built once in the
 * constructor, and the PickerView's two selections are passed on to whatever
 * PickerView.PickerListener was last given to setListener. Display size, density and status bar
 * height are read into package fields during construction, and the activity's window, content view
 * and decor view are captured on attach.
 */
package com.lanririo.ui_improve.chatdetail.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanririo.R;
import com.lanririo.data.chat.local.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AttachmentView extends LinearLayout implements PopupWindow.OnDismissListener {
    int screenw = -1;
    int screenh = -1;
    float density = 1;
    int densityDpi = DisplayMetrics.DENSITY_MEDIUM;
    /**
     * screenh_nonavbar holds the full display height when the hidden Display method can be read,
     * otherwise the metrics height; real_scontenth is that value minus the status bar height.
     */
    int screenh_nonavbar = -1;
    int real_scontenth = -1;
    private View mRoot;
    private ImageView mImage;
    private PopupWindow mKeyboardWindow;
    private PickerView mPopupLayout = null;
    private View mContentView = null;
    private Window mWindow;
    private View mDecorView = null;
    private View popupView;

    /**
     * Receives the selections forwarded from mPopupLayout and must be set before a picker image is
     * tapped, because the forwarding calls it without a check.
     */
    PickerView.PickerListener mListener;

    public AttachmentView(Context context) {
        this(context, null);
    }

    public AttachmentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.style.Widget_Leanback_ImageCardView);
    }

    public AttachmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
        setFocusableInTouchMode(false);

        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.menu_attach, this);
        mImage = (ImageView) mRoot.findViewById(R.id.imageView10);
        mImage.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.Debug("Menu.class", "action down");
                        onRecordButtonTouchDown();
                        // Returning false leaves the down event to the ImageView's own touch
                        // handling; the popup has already been toggled by this point.
                        return false;
                    default:
                        return false;
                }
            }
        });
        initAttributes(context);
        initKeyboard(context, attrs);
    }

    boolean onRecordButtonTouchDown() {
        showPicker();
        return true;
    }

    private void initAttributes(Context context) {
        initScreenParams(context);
    }

    private void initScreenParams(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = systemService.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        screenw = dm.widthPixels;
        screenh = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenh_nonavbar = screenh;
        int ver = Build.VERSION.SDK_INT;
        // Read the full display height through hidden Display methods
        try {
            // Only API 13 and above try the reflective lookup; below that, and on any failure, the
            // metrics height stays because the exception is dropped.
            if (ver == 13) {
                Method mt = defaultDisplay.getClass().getMethod(
                        "getRealHeight");
                screenh_nonavbar = (Integer) mt.invoke(defaultDisplay);
            } else if (ver > 13) {
                Method mt = defaultDisplay.getClass().getMethod(
                        "getRawHeight");
                screenh_nonavbar = (Integer) mt.invoke(defaultDisplay);
            }
        } catch (Exception e) {
        }
        // Example: a 1920 px full height and a 72 px status bar give real_scontenth = 1848.
        real_scontenth = screenh_nonavbar - getStatusBarHeight(context);

    }

    /**
     * Looks up the status_bar_height id in the platform's internal dimen class by reflection, then
     * resolves it to pixels with this context's resources; if any step fails the stack trace is
     * printed and 0 is returned, so real_scontenth equals the full height.
     */
    Integer getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception el) {
            el.printStackTrace();
        }
        return sbar;
    }

    /**
     * mPopupLayout is inflated with no parent and becomes the PopupWindow's content; its two
     * selections call getListener() at tap time, so a listener set after construction is still
     * used.
     */
    private void initKeyboard(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyMenu);

        mPopupLayout = (PickerView) LayoutInflater.from(context).inflate(R.layout.picker_container, null);

        mPopupLayout.setListener(new PickerView.PickerListener() {
            @Override
            public void onSelectPicker1() {
                getListener().onSelectPicker1();
            }

            @Override
            public void onSelectPicker2() {
                getListener().onSelectPicker2();
            }
        });

        // At density 2.0 this makes the popup 640 by 200 px.
        int w = dpToPx(context, 320f);
        int h = dpToPx(context, 100f);
        mKeyboardWindow = new PopupWindow(mPopupLayout, w, h);

        mKeyboardWindow.setAnimationStyle(R.style.AnimationFade);
        // A non-null background together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        mKeyboardWindow.setBackgroundDrawable(new BitmapDrawable());
        mKeyboardWindow.setOutsideTouchable(true);
        mKeyboardWindow.setFocusable(true);
        mKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        a.recycle();
    }

    public void setListener(PickerView.PickerListener listener) {
        mListener = listener;
    }

    public PickerView.PickerListener getListener() {
        return mListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    PopupWindow setUpPopup() {
        return mKeyboardWindow;
    }

    View getPopupView() {

        return this.popupView;
    }

    /**
     * The context must be an AppCompatActivity, or this cast throws when the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mWindow = ((AppCompatActivity) getContext()).getWindow();
        mContentView = mWindow.findViewById(Window.ID_ANDROID_CONTENT);
        mDecorView = mWindow.getDecorView();
    }

    /**
     * Toggles the popup: when hidden it is shown under this view's bottom-left corner with no
     * offset, and when already showing it is dismissed, so a second touch closes it.
     */
    void showPicker() {
        LogUtil.d("view width is " + this.getWidth());
        LogUtil.d("view height is " + this.getHeight());

        if (mKeyboardWindow != null) {
            if (!mKeyboardWindow.isShowing()) {

                int[] location = new int[2];
                this.getLocationOnScreen(location);
                mKeyboardWindow.showAsDropDown(this, 0, 0);
                mKeyboardWindow.update();
            } else if (mKeyboardWindow.isShowing()) {
                hidePicker();
            }
        } else {
            hidePicker();
        }


    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 100 dp at density 2.625 gives
     * 262.5 + 0.5 = 263.
     */
    int dpToPx(Context context, Float dp) {
        Float displayDensity = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dp * displayDensity + 0.5f);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Dismisses only a popup that is showing, so calling this while hidden does nothing.
     */
    private void hidePicker() {

        if (mKeyboardWindow.isShowing())
            mKeyboardWindow.dismiss();
    }
}
