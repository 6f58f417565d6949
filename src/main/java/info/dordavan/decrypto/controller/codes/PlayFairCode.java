package info.dordavan.decrypto.controller.codes;

import android.graphics.Point;
import android.widget.Toast;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.PlayFairCodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.PlayFairCodeEncryptFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PlayFairCode code. Only use capital letters. No J (I and J are the same letter). The message is coded by pairs. HasParameter is true.
 */
public class PlayFairCode extends Code {
    /**
     * charTable[row][col] holds 25 letters. positions is its inverse, indexed by letter minus 'A',
     * with x as the column and y as the row. The slot for 'J' stays null because prepareText never
     * lets J through.
     */
    private char[][] charTable;
    private Point[] positions;

    /**
     * setParameterValue stores the key without rebuilding the table, so the table only follows the
     * key after addArguments or createTable.
     */
    private String key;

    /* These ArrayList are use to save the position of special characters in the original message. */
    private ArrayList<Integer> spaces = new ArrayList<>();
    private ArrayList<Integer> carriages = new ArrayList<>();
    /**
     * All three lists hold indexes into the original message, not into the prepared text.
     */
    private ArrayList<Integer> mins = new ArrayList<>();

    /**
     * Creates the PlayFair Code.
     *
     * @param controllerManager The link to the controllerManager to call back when the encryption or the decryption end.
     * @param mainActivity      The main activity, only used here to translate the names thanks to the resources.
     */
    public PlayFairCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager,
                mainActivity.getResources().getString(R.string.playfair_code),
                mainActivity.getResources().getString(R.string.playfair_operation),
                mainActivity.getResources().getString(R.string.playfair_description),
                mainActivity.getResources().getString(R.string.playfair_author),
                mainActivity.getResources().getString(R.string.playfair_creation),
                R.drawable.playfair,
                Difficulty.HARD,
                Type.SUBSTITUTION,
                12,
                3,
                "https://en.wikipedia.org/wiki/Playfair_cipher"
        );
    }

    /**
     * Store the positions of the lowercase letters, spaces and carriage returns in the class attributes, so they can be restored after the coding.
     *
     * @param s The {@link String} to save special characters from.
     */
    private void storeSpecialCharacters(String s) {
        // Indexes are collected in ascending order, which the inserts in restoreSpecialCharInText
        // rely on. Digits and punctuation are recorded in no list, so they do not come back in the
        // output, and the indexes after them are counted without them.
        int size = s.length();
        int dropped = 0;
        for (int i = 0; i < size; i++) {
            char c = s.charAt(i);
            if (c >= 'a' && c <= 'z') {
                mins.add(i - dropped);
            } else if (c == ' ') {
                spaces.add(i - dropped);
            } else if (c == '\n') {
                carriages.add(i - dropped);
            } else if (c < 'A' || c > 'Z') {
                dropped++;
            }
        }
    }

    /**
     * Prepare the text before encoding/decoding it.
     *
     * @param s The string to be prepared.
     * @return The prepared string.
     */
    private String prepareText(String s) {
        return s.toUpperCase().replaceAll("[^A-Z]", "").replace("J", "I");
    }


    /**
     * Restore the special characters and add the mins. Must be done at the end of the encoding or the decoding.
     *
     * @param s      The string in which the special chars are to be restored.
     * @param decode If true, the last character is removed if it is a capital X, because Playfair adds some Xs to prepare the string.
     * @return The string with the special chars. Equivalent to the original char sequence at the beginning of the process, if it was from the same code.
     */
    private String restoreSpecialCharInText(String s, boolean decode) {
        // Each insert shifts the later characters right, so spaces and newlines, taken together in
        // ascending order, land where they were in the original. For example, "ab cd" records
        // lowercase at 0, 1, 3, 4 and a space at 2; coded "WXYZ" becomes "WX YZ" and then "wx yz".
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i <= sb.length(); i++) {
            if (spaces.contains(i)) {
                sb.insert(i, ' ');
            } else if (carriages.contains(i)) {
                sb.insert(i, '\n');
            }
        }
        for (Integer i : mins) {
            // Adding 32 turns an uppercase ASCII letter into its lowercase form, which restores
            // the original case at the recorded positions.
            sb.replace(i, i + 1, String.valueOf((char) (sb.charAt(i) + 32)));
        }
        /* A trailing capital X is a padding letter added by the coding. */
        if (decode && sb.length() > 0 && sb.charAt(sb.length() - 1) == 'X') {
            // Only one character is dropped, matching the single X that is appended when an odd
            // number of letters is left over.
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }

        // Fresh lists are needed because each encode or decode appends to them; without this
        // reset, the next call would reinsert this call's spaces and newlines.
        spaces = new ArrayList<>();
        carriages = new ArrayList<>();
        mins = new ArrayList<>();

        return sb.toString();
    }

    /**
     * Create the 5x5 table with the given key. The key is prepared and concatenated to the alphabet. The special 'J' char is replaced by I.
     *
     * @param key The key to be transformed to the table.
     */
    private void createTable(String key) {
        // Key letters come first, followed by the rest of the alphabet, and any letter already
        // placed is skipped. The table therefore fills in order of first appearance: with the key
        // "playfair", the first row is P L A Y F and the second row starts I R B C D.
        charTable = new char[5][5];
        positions = new Point[26];
        String str = prepareText(key + "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        int k = 0;
        int len = str.length();
        char c;
        for (int i = 0; i < len; i++) {
            c = str.charAt(i);
            // c - 65 maps 'A' to 0 and 'Z' to 25. Since J never appears, exactly 25 letters are
            // placed, and k stays within 0 to 24.
            if (positions[c - 65] == null) {
                charTable[k / 5][k % 5] = c;
                positions[c - 65] = new Point(k % 5, k / 5);
                k++;
            }
        }
    }

    /**
     * When no key is set, shows a toast and returns null. Otherwise, pairs are formed by stepping
     * two letters at a time: an X is inserted between two equal letters in one pair, and an X is
     * appended when one letter is left over. For example, "BALLOON" becomes BA LX LO ON.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        String str = null;

        // Only the key string is checked; the table is expected to have been built from it
        // already.
        if (key != null && !key.equals("")) {
            storeSpecialCharacters(message);
            StringBuilder sb = new StringBuilder(prepareText(message));
            for (int i = 0; i < sb.length(); i += 2) {
                if (i == sb.length() - 1) {
                    sb.append(sb.length() % 2 == 1 ? 'X' : "");
                } else if (sb.charAt(i) == sb.charAt(i + 1)) {
                    sb.insert(i + 1, 'X');
                }
            }
            // Direction 1 moves one column right or one row down, wrapping from index 4 back to 0.
            str = codec(sb, 1);
            str = restoreSpecialCharInText(str, false);
        } else {
            Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.no_key), Toast.LENGTH_SHORT).show();
        }
        return str;
    }


    /**
     * Runs the same pair preparation as encode, then shifts by 4, which undoes a shift of 1 modulo
     * 5. Restoring in decode mode also drops a trailing capital as padding.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        String str = null;

        if (key != null && !key.equals("")) {
            storeSpecialCharacters(message);
            StringBuilder sb = new StringBuilder(prepareText(message));
            for (int i = 0; i < sb.length(); i += 2) {
                if (i == sb.length() - 1) {
                    sb.append(sb.length() % 2 == 1 ? 'X' : "");
                } else if (sb.charAt(i) == sb.charAt(i + 1)) {
                    sb.insert(i + 1, 'X');
                }
            }
            str = codec(sb, 4);
            str = restoreSpecialCharInText(str, true);
        } else {
            Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.no_key), Toast.LENGTH_SHORT).show();
        }
        return str;
    }

    /**
     * Coding of a StringBuilder.
     *
     * @param text      The {@link StringBuilder} where the encoding/decoding has to take place.
     * @param direction 1 to encode, 4 (which is -1 modulo 5) to decode.
     * @return The code string from the StringBuilder.
     */
    private String codec(StringBuilder text, int direction) throws Exception {
        // The text must have an even length and contain only letters that are present in
        // positions. A pair in the same row moves one column, a pair in the same column moves one
        // row, and otherwise the two columns are swapped while each letter keeps its own row. With
        // the "playfair" table, P (row 0, col 0) and R (row 1, col 1) become L and I.
        int len = text.length();
        char a, b;
        for (int i = 0; i < len; i += 2) {
            a = text.charAt(i);
            b = text.charAt(i + 1);

            int r1 = positions[a - 65].y;
            int r2 = positions[b - 65].y;
            int c1 = positions[a - 65].x;
            int c2 = positions[b - 65].x;

            if (r1 == r2) {
                c1 = (c1 + direction) % 5;
                c2 = (c2 + direction) % 5;
            } else if (c1 == c2) {
                r1 = (r1 + direction) % 5;
                r2 = (r2 + direction) % 5;
            } else {
                int tmp = c1;
                c1 = c2;
                c2 = tmp;
            }
            text.setCharAt(i, charTable[r1][c1]);
            text.setCharAt(i + 1, charTable[r2][c2]);
        }
        return text.toString();
    }


    /**
     * Tries every dictionary entry as the key after lowercasing it and applying stripAccents, and
     * rebuilds the table for each one. A null decoding counts as empty, and only a strictly higher
     * word count replaces the best, so ties keep the earlier key.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        int tmpWords;
        int maxWords = 0;
        CharSequence decodeMessage;
        CharSequence finalMessage = null;
        String finalKey = null;

        Iterator<String> iterator = dictionary.getIterator();
        int progression = 0;
        // percentage rises by one every size/100 keys; with 5000 words the step is 50, so a
        // progress notification is sent every 50 keys.
        int nextLevel = dictionary.getSize() / 100;
        int scale = nextLevel;
        while (iterator.hasNext()) {
            key = stripAccents(iterator.next().toLowerCase());
            createTable(key);
            decodeMessage = decode(message);
            if (decodeMessage == null) {
                decodeMessage = "";
            }
            tmpWords = dictionary.getNbWords(decodeMessage.toString());
            if (tmpWords > maxWords) {
                maxWords = tmpWords;
                finalMessage = decodeMessage;
                finalKey = key;
            }

            if (progression == nextLevel) {
                nextLevel += scale;
                percentage++;
                controllerManager.notifyCodeProgression();
            }
            progression++;
        }
        // Stores the winning key in the field, or null when nothing scored, so getParameterValue
        // reports it.
        key = finalKey;
        return finalMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if (arguments != null) {
            // Lowercasing does not affect the table, because prepareText uppercases the key again
            // inside createTable.
            key = ((String) arguments.get(0)).toLowerCase();
            /* Once we have the key, we create the table */
            createTable(key);
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new PlayFairCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new PlayFairCodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.key);
    }

    @Override
    public String getParameterValue() {
        return key;
    }

    @Override
    public void setParameterValue(String value) {
        key = value;
    }

    /**
     * Create a {@link String} with the table, each row is separated with a carriage return.
     *
     * @return the 5x5 table in a {@link String}
     */
    public String getTable() {
        // Each row is printed as five letters, each followed by a space, and then a newline; with
        // the key "playfair", the first row is "P L A Y F ". charTable is null until createTable
        // has run.
        String table = "";
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                table += charTable[i][j] + " ";
            }
            table += "\n";
        }
        return table;
    }
}
