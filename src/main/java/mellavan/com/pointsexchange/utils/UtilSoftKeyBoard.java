/*
 * Helpers that manage the soft keyboard through InputMethodManager: focusing an EditText, showing
 * or hiding the keyboard for an Activity's window, and showing it after a short delay.
 */
package mellavan.com.pointsexchange.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理软键盘显示隐藏，等等状态
 */
public class UtilSoftKeyBoard {

    /**
     * 用于EditText设置光标，使其获得焦点
     */
    public static void setKeyboardFocusByEditText(EditText et) {
        et.setFocusable(true);//设置输入框可聚集
        et.setFocusableInTouchMode(true);//设置触摸聚焦
        et.requestFocus();//获取焦点 光标出现
    }

    public static void ShowSoftKeyBoard(Activity activity) {
        InputMethodManager inputManager =
                (InputMethodManager) activity.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard against the window's decor view with no flags.
        inputManager.showSoftInput(activity.getWindow().
                getDecorView(), 0);
    }

    public static void hideSoftKeyBoard(Activity activity) {
        InputMethodManager imm = ((InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is hidden for the decor view's window token, so this works whichever view
        // currently has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().
                getWindowToken(), 0);
    }

    public static void setSoftKeyBoardTimer(final Activity activity) {
        Timer timer = new Timer();
        // Runs once, 100 ms after scheduling, on the Timer's own thread rather than the UI thread.
        // This gives the window time to settle before the keyboard is requested.
        timer.schedule(new TimerTask() {
            public void run() {
                UtilSoftKeyBoard.ShowSoftKeyBoard(activity);
            }
        }, 100);
    }
}
