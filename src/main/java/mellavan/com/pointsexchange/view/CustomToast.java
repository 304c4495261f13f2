/*
 * Shows a long-duration toast built from the exchange_custom_toast layout, with the message in its
 * text view. The toast is placed near the top of the screen.
 */
package mellavan.com.pointsexchange.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mellavan.com.pointsexchange.R;

public class CustomToast {
    /**
     * These fields are static and are replaced on every call, so they refer to the most recently
     * inflated toast.
     */
    private static TextView mTextView;
    private static ImageView mImageView;
    public static void showToast(Context context, String message) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.exchange_custom_toast, null);
        mTextView = (TextView) rootView.findViewById(R.id.message);
        mImageView = (ImageView) rootView.findViewById(R.id.imageView);
        mTextView.setText(message);
        Toast toastStart =new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The offset is one third of the display height from the top, so a 1920 px tall display
        // gives 640 px.
        toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(rootView);
        toastStart.show();
    }
}
