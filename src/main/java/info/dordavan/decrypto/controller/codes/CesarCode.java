/*
 * Shifts each Latin letter by offset places around the 26-letter alphabet, keeping its case, and
 * copies a set of other characters unchanged. encode and decode run the same routine, so decoding
 * a message needs the opposite offset of its encoding. decodeAll searches offsets 0 to 25 and then
 * 0 to -25 through the shared offset field, counting dictionary words for each result, reports
 * progress halfway through the controller manager, and leaves offset at the best value found. The
 * lists must be built before decode, which both constructors do.
 */
package info.dordavan.decrypto.controller.codes;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.CesarCodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.CesarCodeEncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.List;

public class CesarCode extends Code {
    /** the offset to apply */
    private int offset;

    // Letters list
    private List<Character> letters;
    /**
     * Both lists hold the alphabet by index, 0 to 25, lowercase in letters and uppercase here.
     */
    private List<Character> majLetters;

    /**
     * Basic constructor
     */
    public CesarCode() {
        // Builds the lists even without the base-class setup, so decode works here with offset 0.
        this.generateLists();
    }

    /**
     * Constructor
     * @param controllerManager the controller which manage this code
     * @param context the context
     */
    public CesarCode(ControllerManager controllerManager, MainActivity context) {
        super(controllerManager,
              context.getResources().getString(R.string.cesar_code),
              context.getResources().getString(R.string.cesar_operation),
              context.getResources().getString(R.string.cesar_descritpion),
              context.getResources().getString(R.string.cesar_author),
              context.getResources().getString(R.string.cesar_creation),
              R.drawable.cesar,
              Difficulty.EASY, Type.SUBSTITUTION,
              0, 1, "https://en.wikipedia.org/wiki/Caesar_cipher");
        this.generateLists();
    }

    @Override
    public CharSequence encode(String c) throws Exception {
        // Encoding is the same shift: with offset 3, "abc" becomes "def", and turning it back
        // needs offset -3.
        return this.decode(c);
    }

    @Override
    public CharSequence decode(String c) throws Exception {
        int length = c.length();
        String decryptedMessage = "";

        for(int i = 0; i < length; i++) {

            char message = c.charAt(i);

            if(message > 96 && message < 123) {
                int k = (message - 97);
                // Java's % keeps the dividend's sign, so a negative offset can give a negative k,
                // which the loop lifts into 0 to 25: offset -3 on 'a' gives -3, then 23, 'x';
                // offset 3 on 'y' gives 27 % 26 = 1, 'b'.
                k = (this.offset + k) % 26;
                while (k < 0) {
                    k += 26;
                }
                decryptedMessage += String.valueOf(letters.get(k));
            } else if (message > 64 && message < 91) {
                int k = (message - 65);
                k = (this.offset + k) % 26;
                while (k < 0) {
                    k += 26;
                }
                decryptedMessage += String.valueOf(majLetters.get(k));

            } else if(message == 10    ||    //new line
                    message == 13    ||    //carriage return
                    (message > 31 && message < 65) ||    //white space, digits & symbols before capitals
                    (message > 90 && message < 97) ||    //symbols within capitals & lowercase
                    (message > 122 && message < 256)) {//any other standard symbols beyond lowercase
                // Newline, carriage return and the listed ranges pass through unshifted; any other
                // character, such as a tab or one above 255, falls to the else branch and throws a
                // plain Exception.
                decryptedMessage += message;
            }else
                throw new Exception();
        }
        return decryptedMessage;
    }

    @Override
    public CharSequence decodeAll(String s) throws Exception {
        // Stays null if no offset yields a single dictionary word, since maxWords starts at 0 and
        // only a strictly higher count replaces it.
        CharSequence finalMessage = null;
        int tmpOffset = 0;
        int maxWords = 0;

        // The offset field itself is the loop variable, because decode reads the shift from it.
        offset = 0;
        while (offset < 26) {
            CharSequence decodeMessage = decode(s);

            if (decodeMessage == null) decodeMessage = "";
            int tmpWords = this.dictionary.getNbWords(decodeMessage.toString());

            // Strictly greater, so on a tie the offset found first is kept.
            if (tmpWords > maxWords) {
                maxWords = tmpWords;
                finalMessage = decodeMessage;
                tmpOffset = offset;
            }

            offset++;
        }

        // Marks the inherited progress at 50 after the first pass and tells the controller manager
        // to refresh it.
        this.percentage = 50;
        controllerManager.notifyCodeProgression();

        offset = 0;
        // Second pass tries 0 down to -25; each negative offset shifts like 26 plus it, e.g. -1
        // like 25.
        while (offset > -26) {
            CharSequence decodeMessage = decode(s);

            if (decodeMessage == null) decodeMessage = "";
            int tmpWords = this.dictionary.getNbWords(decodeMessage.toString());

            if (tmpWords > maxWords) {
                maxWords = tmpWords;
                finalMessage = decodeMessage;
                tmpOffset = offset;
            }

            offset--;
        }

        // Leaves the winning offset in the field so getParameterValue reports it; 0 if nothing
        // scored.
        offset = tmpOffset;

        return finalMessage;
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new CesarCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new CesarCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.offset);
    }

    @Override
    public String getParameterValue() {
        return Integer.toString(offset);
    }

    @Override
    public void setParameterValue(String value) {
        // A non-numeric value makes Integer.valueOf throw NumberFormatException.
        offset = Integer.valueOf(value);
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if(arguments != null) {
            // The first argument must be an Integer; a null list leaves the offset unchanged.
            this.offset = (Integer) arguments.get(0);
        }
    }

    /**
     * List position equals alphabet index, which decode relies on after computing k.
     */
    private void generateLists() {
        this.letters = new ArrayList<>();
        this.majLetters = new ArrayList<>();

        this.letters.add('a');
        this.letters.add('b');
        this.letters.add('c');
        this.letters.add('d');
        this.letters.add('e');
        this.letters.add('f');
        this.letters.add('g');
        this.letters.add('h');
        this.letters.add('i');
        this.letters.add('j');
        this.letters.add('k');
        this.letters.add('l');
        this.letters.add('m');
        this.letters.add('n');
        this.letters.add('o');
        this.letters.add('p');
        this.letters.add('q');
        this.letters.add('r');
        this.letters.add('s');
        this.letters.add('t');
        this.letters.add('u');
        this.letters.add('v');
        this.letters.add('w');
        this.letters.add('x');
        this.letters.add('y');
        this.letters.add('z');

        this.majLetters.add('A');
        this.majLetters.add('B');
        this.majLetters.add('C');
        this.majLetters.add('D');
        this.majLetters.add('E');
        this.majLetters.add('F');
        this.majLetters.add('G');
        this.majLetters.add('H');
        this.majLetters.add('I');
        this.majLetters.add('J');
        this.majLetters.add('K');
        this.majLetters.add('L');
        this.majLetters.add('M');
        this.majLetters.add('N');
        this.majLetters.add('O');
        this.majLetters.add('P');
        this.majLetters.add('Q');
        this.majLetters.add('R');
        this.majLetters.add('S');
        this.majLetters.add('T');
        this.majLetters.add('U');
        this.majLetters.add('V');
        this.majLetters.add('W');
        this.majLetters.add('X');
        this.majLetters.add('Y');
        this.majLetters.add('Z');
    }
}
