/*
 * Writes each character as its UTF-16 code in base 2 and reads such codes back. encode emits one
 * binary number per character with a space after each, and decode splits the input into lines and
 * then spaces, parsing each token as a base-2 number. decodeAll keeps the decoded text only when
 * the inherited dictionary recognizes it, and the code takes no parameter.
 */
package info.dordavan.decrypto.controller.codes;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.BinaryCodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.BinaryCodeEncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;

import java.util.List;

public class BinaryCode extends Code {
    /** the base value */
    private static final int BASE = 2;

    /**
     * Constructor
     * @param controllerManager the controller which manage this code
     * @param context the context
     */
    public BinaryCode(ControllerManager controllerManager, MainActivity context) {
        super(controllerManager,
              context.getResources().getString(R.string.binary),
              context.getResources().getString(R.string.binary_operation),
              context.getResources().getString(R.string.binary_description),
              context.getResources().getString(R.string.binary_author),
              context.getResources().getString(R.string.binary_creation),
              R.drawable.binary,
              Difficulty.MEDIUM, Type.NUMBERS,
              1, 1, "https://en.wikipedia.org/wiki/Binary_number");
    }

    @Override
    public CharSequence encode(String c) throws Exception {
        String encryptedMessage = "";
        int size = c.length();

        for (int i = 0; i < size; i++) {
            char message = c.charAt(i);
            // No leading zeros: 'A' (65) becomes "1000001" and a newline becomes "1010", so
            // encoded text itself never contains line breaks.
            encryptedMessage += Integer.toString(message, BASE);
            encryptedMessage += " ";
        }

        return encryptedMessage;
    }

    @Override
    public CharSequence decode(String c) throws Exception {
        String decryptedMessage = "";
        int i;
        // Java's split drops trailing empty strings, so a newline at the very end of the input
        // produces no extra line in the output.
        String[] sentences = c.split("\n");
        int n = 0;

        for (String s:sentences) {
            String[] letters = s.split(" ");

            for (String letter:letters) {
                // Empty tokens, found between two consecutive spaces, add nothing.
                if (letter.equals(" ") || letter.equals("\n") || letter.equals("")) {
                    decryptedMessage += letter;
                } else {
                    // A token with characters other than 0 and 1 makes Integer.valueOf throw
                    // NumberFormatException, which leaves decode.
                    i = Integer.valueOf(letter, BASE);
                    // The cast keeps the low 16 bits, so "1000001" becomes 'A'.
                    decryptedMessage += Character.toString((char)i);
                }
            }

            n++;
            // Line breaks are put back between lines only, never after the last one.
            if (n < sentences.length) decryptedMessage += "\n";
        }
        return decryptedMessage;
    }

    @Override
    public CharSequence decodeAll(String s) throws Exception {
        CharSequence decodeMessage;
        CharSequence finalMessage = decode(s);
        // Returns null unless the dictionary accepts the lowercase decoded text.
        if(finalMessage == null) {
            decodeMessage = null;
        } else if(!this.dictionary.exist(finalMessage.toString().toLowerCase()))
            decodeMessage = null;
        else
            decodeMessage = finalMessage;
        return decodeMessage;
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new BinaryCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new BinaryCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return false;
    }

    @Override
    public String getParameterName() {
        return null;
    }

    @Override
    public String getParameterValue() {
        return null;
    }

    @Override
    public void setParameterValue(String value) {

    }

    @Override
    public void addArguments(List<Object> arguments) {	}
}
