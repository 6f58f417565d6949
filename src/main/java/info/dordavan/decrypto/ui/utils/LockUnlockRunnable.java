/*
 * Frame animation meant for a background thread. run() loops until stopped, taking the next
 * drawable id from a circular list every DELAY ms and posting it to the UI thread, then shows the
 * finished drawable. pause(), unPause() and stop() only flip volatile flags, so they can be called
 * from any thread while the loop runs.
 */
package info.dordavan.decrypto.ui.utils;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the drawables of the list one after the other in the image view until stopped, then shows
 * the finished drawable.
 */
public class LockUnlockRunnable implements Runnable
{
    /**
     * Milliseconds between frames. This is also the longest wait before a stop or unpause is
     * noticed.
     */
    private static final int DELAY = 300;

    private final Activity activity;
    private final ImageView imageView;
    private final List<Integer> drawables;
    private final int finishedDrawable;

    /**
     * Volatile so flags set from another thread are seen by the loop on its next pass.
     */
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile int index;

    public LockUnlockRunnable(Activity activity, ImageView imageView, List<Integer> drawables, int finishedDrawable)
    {
        this.activity = activity;
        this.imageView = imageView;
        this.drawables = drawables;
        this.finishedDrawable = finishedDrawable;
    }

    @Override
    public void run()
    {
        while (!stopped)
        {
            // While paused, the loop keeps sleeping but leaves both the image and the index
            // unchanged, so unPause resumes with the next frame in order.
            if (!paused)
            {
                final int drawable = drawables.get(index);
                // The index wraps around: with 3 drawables it runs 0, 1, 2, 0. An empty list makes
                // get(0) throw before the modulo is reached.
                index = (index + 1) % drawables.size();
                show(drawable);
            }

            try
            {
                Thread.sleep(DELAY);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the loop just as stop() does, and the finished drawable is
                // still shown.
                break;
            }
        }

        // Shown once after the loop ends. Because the post is queued after any frame posted
        // earlier, it replaces the last frame.
        show(finishedDrawable);
    }

    private void show(final int drawable)
    {
        // An ImageView may only be changed on the UI thread, so each frame is posted through the
        // activity.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                imageView.setImageResource(drawable);
            }
        });
    }

    public void pause()
    {
        paused = true;
    }

    public void unPause()
    {
        paused = false;
    }

    public void stop()
    {
        stopped = true;
    }
}
