/*
 * Writes each character as its UTF-16 code number in a chosen base and reads such numbers back.
 * The base is shared state. addArguments or setParameterValue set it before encode or decode run.
 * decodeAll overwrites it while trying every base from 2 to 999, then leaves the best-scoring one
 * behind, so getParameterValue reports the base that produced the returned text.
 */
package info.dordavan.decrypto.controller.codes;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.NumeralCodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.NumeralCodeEncryptFragment;

import java.util.List;

/**
 * NumeralCode code. Each character is represented by its character code written in the chosen base, separated by whitespaces.
 */
public class NumeralCode extends Code {

    /**
     * Radix used by encode and decode. It starts at 2, as the decrypt screen does, and after decodeAll it holds the
     * winning base.
     */
    private int base = 2;

    /**
     * Creates the numeral code.
     *
     * @param controllerManager The link to the controllerManager to call back when the encryption or the decryption end.
     * @param mainActivity      The main activity, only used here to translate the names thanks to the resources.
     */
    public NumeralCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager,
                mainActivity.getResources().getString(R.string.numeral),
                mainActivity.getResources().getString(R.string.numeral_operation),
                mainActivity.getResources().getString(R.string.numeral_description),
                mainActivity.getResources().getString(R.string.numeral_author),
                mainActivity.getResources().getString(R.string.numeral_creation),
                R.drawable.numeral,
                Difficulty.HARD,
                Type.NUMBERS,
                3,
                1,
                "https://en.wikipedia.org/wiki/Positional_notation"
        );
    }

    /**
     * Each char becomes Integer.toString of its code in base, followed by a space, so "Hi" in base
     * 16 gives "48 69 ".
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        String encryptedMessage = "";
        char toCode;
        int size = message.length();
        for (int i = 0; i < size; i++) {
            toCode = message.charAt(i);
            encryptedMessage += Integer.toString(toCode, base);
            encryptedMessage += " ";
        }
        return encryptedMessage;
    }

    /**
     * Parses each space-separated token in base and casts it back to a char, so "48 69" in base 16
     * gives "Hi". A token that does not parse, including the empty token produced by two adjacent
     * spaces, throws NumberFormatException.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        String decryptedMessage = "";
        int i;
        for (String letter : message.split(" ")) {
            i = Integer.valueOf(letter, base);
            decryptedMessage += Character.toString((char) i);
        }
        return decryptedMessage;
    }

    /**
     * Brute force over bases. Each candidate is scored with dictionary.getNbWords, and only a
     * strictly higher score replaces the current best. Ties therefore keep the lower base, and if
     * every base scores zero the method returns null.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        int tmpWords;
        int maxWords = 0;
        CharSequence decodeMessage;
        CharSequence finalMessage = null;
        int finalBase = 0;
        boolean updated = false;
        for (base = 2; base < 1000; base++) {
            try {
                decodeMessage = decode(message);
                if (decodeMessage == null) {
                    decodeMessage = "";
                }
                tmpWords = dictionary.getNbWords(decodeMessage.toString());
                if (tmpWords > maxWords) {
                    maxWords = tmpWords;
                    finalMessage = decodeMessage;
                    finalBase = base;
                }

                // Progress is reported only once, at 50 percent, the first time the loop passes
                // base 500.
                if (base > 500 && !updated) {
                    updated = true;
                    percentage = 50;
                    controllerManager.notifyCodeProgression();
                }
            } catch (NumberFormatException ignored) {
                /* The message is not valid in this base */
            }
        }
        // Stores the winning base in the field, or 0 when nothing scored, so the displayed
        // parameter matches the returned text.
        base = finalBase;
        return finalMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            // The first argument must be an Integer; any other type throws ClassCastException on
            // the cast.
            base = (Integer) arguments.get(0);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new NumeralCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new NumeralCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.base);
    }

    @Override
    public String getParameterValue() {
        return Integer.toString(base);
    }

    @Override
    public void setParameterValue(String value) {
        // Integer.valueOf throws NumberFormatException on non-numeric text, so the caller has to
        // handle invalid input.
        base = Integer.valueOf(value);
    }
}
