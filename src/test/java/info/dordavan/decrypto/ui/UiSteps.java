package info.dordavan.decrypto.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import info.dordavan.decrypto.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps that several screen tests take as a user would. */
final class UiSteps {
    private UiSteps() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a tall screen and taps the row at the position. */
    static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Answers the save dialog with "save as message", then names the message. */
    static void saveAsMessage(String title) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog titleDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) titleDialog.findViewById(R.id.edit_text_alert_dialog)).setText(title);
        titleDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
