package info.dordavan.decrypto.controller;

import info.dordavan.decrypto.controller.codes.Base64Code;
import info.dordavan.decrypto.controller.codes.BinaryCode;
import info.dordavan.decrypto.controller.codes.BlowfishCode;
import info.dordavan.decrypto.controller.codes.CesarCode;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.controller.codes.MorseCode;
import info.dordavan.decrypto.controller.codes.NumeralCode;
import info.dordavan.decrypto.controller.codes.PigpenCode;
import info.dordavan.decrypto.controller.codes.PlayFairCode;
import info.dordavan.decrypto.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the codes, the controllers of the database and the dictionary, and runs decrypt all on a
 * worker thread that reports to MainActivity.
 */
public class ControllerManager
{
    public enum Process {WAITING, RUNNING, FOUND, NOT_FOUND}

    private static ControllerManager instance;
    private static int totalWeight;

    private MainActivity mainActivity;
    private List<Code> codes;
    private UserController userController;
    private MessageController messageController;
    private Dictionary dictionary;

    /** Pause in milliseconds after each code, so the UI can follow. */
    private volatile int duration = 1000;
    private volatile boolean paused;
    private volatile boolean uiEnded;
    private Thread worker;

    private ControllerManager(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
        userController = new UserController(mainActivity);
        messageController = new MessageController(mainActivity);

        // Weighted codes first, in id order: decrypt all reports them in this order.
        codes = new ArrayList<>();
        codes.add(new CesarCode(this, mainActivity));
        codes.add(new BinaryCode(this, mainActivity));
        codes.add(new NumeralCode(this, mainActivity));
        codes.add(new MorseCode(this, mainActivity));
        codes.add(new PlayFairCode(this, mainActivity));
        codes.add(new Base64Code(this, mainActivity));
        codes.add(new PigpenCode(this, mainActivity));
        codes.add(new BlowfishCode(this, mainActivity));

        totalWeight = 0;
        for (Code code : codes)
        {
            totalWeight += code.getWeight();
        }
    }

    public static void instantiate(MainActivity mainActivity)
    {
        if (instance != null)
        {
            instance.cancelDecoding();
        }
        instance = new ControllerManager(mainActivity);
    }

    public static ControllerManager getInstance()
    {
        return instance;
    }

    public static int getTotalWeight()
    {
        return totalWeight;
    }

    public MainActivity getMainActivity()
    {
        return mainActivity;
    }

    public List<Code> getCodes()
    {
        return codes;
    }

    public Code getCode(int id)
    {
        for (Code code : codes)
        {
            if (code.getId() == id)
            {
                return code;
            }
        }
        return null;
    }

    public UserController getUserController()
    {
        return userController;
    }

    public MessageController getMessageController()
    {
        return messageController;
    }

    public boolean isDictionarySetted()
    {
        return dictionary != null;
    }

    public void setDictionary()
    {
        dictionary = new Dictionary(mainActivity);
        for (Code code : codes)
        {
            code.setDictionary(dictionary);
        }
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    /**
     * Runs decodeAll of every weighted code on the message, one after the other, on a new thread.
     * After each code MainActivity.notifyCodeFinished runs on the UI thread, and the worker waits
     * for UIEnded before the next code.
     */
    public void decodeAll(final String message)
    {
        cancelDecoding();
        paused = false;
        if (!isDictionarySetted())
        {
            setDictionary();
        }

        worker = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    for (Code code : codes)
                    {
                        if (code.getWeight() == 0)
                        {
                            continue;
                        }
                        code.setProcess(Process.RUNNING);
                        waitStep();

                        CharSequence decoded;
                        try
                        {
                            decoded = code.decodeAll(message);
                        }
                        catch (Exception e)
                        {
                            decoded = null;
                        }

                        code.setDecryptedMessage(decoded);
                        code.setProcess(decoded != null ? Process.FOUND : Process.NOT_FOUND);
                        code.setPercentage(100);

                        uiEnded = false;
                        mainActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mainActivity.notifyCodeFinished();
                            }
                        });
                        while (!uiEnded)
                        {
                            Thread.sleep(10);
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    // Cancelled by a new decodeAll.
                }
            }
        });
        worker.start();
    }

    /** Sleeps the duration in short slices, and as long as decoding is stopped. */
    private void waitStep() throws InterruptedException
    {
        for (int waited = 0; waited < duration || paused; waited += 10)
        {
            Thread.sleep(10);
        }
    }

    private void cancelDecoding()
    {
        if (worker != null)
        {
            worker.interrupt();
            worker = null;
        }
    }

    public void stopDecoding()
    {
        paused = true;
    }

    public void continueDecoding()
    {
        paused = false;
    }

    /** Called by the UI once it shows the last finished code. */
    public void UIEnded()
    {
        uiEnded = true;
    }

    /** Called by the codes while they decode: the UI shows their percentage. */
    public void notifyCodeProgression()
    {
        // A stop also holds a code in the middle of its work.
        while (paused && Thread.currentThread() == worker)
        {
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
        mainActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mainActivity.notifyCodeProgression();
            }
        });
    }
}
