/*
 * Turns touches on a RecyclerView into row clicks. The list passes each touch event to
 * onInterceptTouchEvent, which finds the row under the finger and feeds the event to a gesture
 * detector that reports only single tap-ups. On a tap, the listener gets the row view and its
 * adapter position.
 */
package info.dordavan.decrypto.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on the rows of a RecyclerView.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener
{
    public interface OnItemClickListener
    {
        /**
         * Called with the tapped row view and its adapter position.
         */
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener)
    {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Returning true here makes gestureDetector.onTouchEvent return true for the up
                // event of a single tap. The other callbacks of SimpleOnGestureListener return
                // false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        // Null when the touch falls between rows or below the last row. Nothing is reported then.
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        if (child != null && gestureDetector.onTouchEvent(e))
        {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION for a row whose adapter
            // data is changing, and that value is passed on unchanged.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        // Returning false means the RecyclerView keeps handling scrolling and the rows still
        // receive the touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }
}
