/*
 * Translates text to and from Morse using two hand-kept tables, one for each direction, which must
 * stay exact inverses of each other. Encoding lowercases the input and emits one table entry per
 * character, each followed by a space. Decoding splits the text first on newlines and then on
 * spaces, and maps every token back. decodeAll has no key to search, so it runs decode once and
 * keeps the result only when the inherited dictionary accepts it. The remaining overrides report
 * that the code takes no parameter and supply the Morse encrypt and decrypt fragments.
 */
package info.dordavan.decrypto.controller.codes;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.MorseCodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.MorseCodeEncryptFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Morse code. Based on the english alphabet.
 */
public class MorseCode extends Code {

    /**
     * Morse codes. The first map gives the morse code of a character, the second one the character of a morse code.
     */
    private HashMap<Character, String> encodeTranslations;
    /**
     * Reverse of encodeTranslations. Any entry added to one map needs its mirror here, or text
     * encoded with that entry cannot be decoded.
     */
    private HashMap<String, Character> decodeTranslations;

    /**
     * Initialise the encrypt and decrypt translations.
     *
     * @param controllerManager The link to the controllerManager to call back when the encryption or the decryption end.
     * @param mainActivity      The main activity, only used here to translate the names thanks to the resources.
     */
    public MorseCode(ControllerManager controllerManager, MainActivity mainActivity) {
        // Display strings come from resources, so they follow the device language; the remaining
        // constructor arguments are passed to Code as they stand.
        super(controllerManager,
                mainActivity.getResources().getString(R.string.morse),
                mainActivity.getResources().getString(R.string.morse_operation),
                mainActivity.getResources().getString(R.string.morse_description),
                mainActivity.getResources().getString(R.string.morse_author),
                mainActivity.getResources().getString(R.string.morse_creation),
                R.drawable.morse,
                Difficulty.MEDIUM,
                Type.WORDS,
                6,
                1,
                "https://en.wikipedia.org/wiki/Morse_code"
        );

        // Only lowercase letters are keyed because encode lowercases its input first, so uppercase
        // keys would never be looked up.
        encodeTranslations = new HashMap<>();
        encodeTranslations.put('a', ".-");
        encodeTranslations.put('b', "-...");
        encodeTranslations.put('c', "-.-.");
        encodeTranslations.put('d', "-..");
        encodeTranslations.put('e', ".");
        encodeTranslations.put('f', "..-.");
        encodeTranslations.put('g', "--.");
        encodeTranslations.put('h', "....");
        encodeTranslations.put('i', "..");
        encodeTranslations.put('j', ".---");
        encodeTranslations.put('k', "-.-");
        encodeTranslations.put('l', ".-..");
        encodeTranslations.put('m', "--");
        encodeTranslations.put('n', "-.");
        encodeTranslations.put('o', "---");
        encodeTranslations.put('p', ".--.");
        encodeTranslations.put('q', "--.-");
        encodeTranslations.put('r', ".-.");
        encodeTranslations.put('s', "...");
        encodeTranslations.put('t', "-");
        encodeTranslations.put('u', "..-");
        encodeTranslations.put('v', "...-");
        encodeTranslations.put('w', ".--");
        encodeTranslations.put('x', "-..-");
        encodeTranslations.put('y', "-.--");
        encodeTranslations.put('z', "--..");

        // Digits use five-symbol codes, so they never clash with letter codes, which have at most
        // four symbols.
        encodeTranslations.put('0', "-----");
        encodeTranslations.put('1', ".----");
        encodeTranslations.put('2', "..---");
        encodeTranslations.put('3', "...--");
        encodeTranslations.put('4', "....-");
        encodeTranslations.put('5', ".....");
        encodeTranslations.put('6', "-....");
        encodeTranslations.put('7', "--...");
        encodeTranslations.put('8', "---..");
        encodeTranslations.put('9', "----.");

        /* Separators */
        encodeTranslations.put(' ', "/");
        // A newline maps to itself so line structure survives encoding; because encode appends a
        // space after every token, a line break comes out as a newline followed by a space.
        encodeTranslations.put('\n', "\n");


        decodeTranslations = new HashMap<>();
        decodeTranslations.put(".-", 'a');
        decodeTranslations.put("-...", 'b');
        decodeTranslations.put("-.-.", 'c');
        decodeTranslations.put("-..", 'd');
        decodeTranslations.put(".", 'e');
        decodeTranslations.put("..-.", 'f');
        decodeTranslations.put("--.", 'g');
        decodeTranslations.put("....", 'h');
        decodeTranslations.put("..", 'i');
        decodeTranslations.put(".---", 'j');
        decodeTranslations.put("-.-", 'k');
        decodeTranslations.put(".-..", 'l');
        decodeTranslations.put("--", 'm');
        decodeTranslations.put("-.", 'n');
        decodeTranslations.put("---", 'o');
        decodeTranslations.put(".--.", 'p');
        decodeTranslations.put("--.-", 'q');
        decodeTranslations.put(".-.", 'r');
        decodeTranslations.put("...", 's');
        decodeTranslations.put("-", 't');
        decodeTranslations.put("..-", 'u');
        decodeTranslations.put("...-", 'v');
        decodeTranslations.put(".--", 'w');
        decodeTranslations.put("-..-", 'x');
        decodeTranslations.put("-.--", 'y');
        decodeTranslations.put("--..", 'z');

        decodeTranslations.put("-----", '0');
        decodeTranslations.put(".----", '1');
        decodeTranslations.put("..---", '2');
        decodeTranslations.put("...--", '3');
        decodeTranslations.put("....-", '4');
        decodeTranslations.put(".....", '5');
        decodeTranslations.put("-....", '6');
        decodeTranslations.put("--...", '7');
        decodeTranslations.put("---..", '8');
        decodeTranslations.put("----.", '9');

        /* Separators */
        decodeTranslations.put("/", ' ');
        // decode never reaches this entry, because it splits on newlines before looking tokens up
        // and then puts the newlines back itself.
        decodeTranslations.put("\n", '\n');
    }

    /**
     * Builds the output by concatenation, one token plus a space per input character, so a
     * non-empty result always ends with a space: "ab c" gives ".- -... / -.-. ". Any character
     * without a table entry, such as a period, makes the whole call throw instead of being
     * skipped; an empty message returns an empty string.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        String encryptedMessage = "";
        String tmpMorse;
        char c;

        // Lowercasing lets "A" and "a" share the 'a' entry.
        message = message.toLowerCase();
        int size = message.length();
        for (int i = 0; i < size; i++) {
            c = message.charAt(i);
            tmpMorse = encodeTranslations.get(c);
            if (tmpMorse == null) {
                throw new Exception();
            }
            encryptedMessage += tmpMorse;
            encryptedMessage += " ";
        }

        return encryptedMessage;
    }

    /**
     * Works line by line: each newline-separated part is split on single spaces, and every token
     * is mapped through decodeTranslations, so ".- -... / -.-." becomes "ab c". Empty tokens are
     * skipped: the space that encode leaves after each newline starts the next line with one.
     */
    @Override
    public CharSequence decode(String message) throws Exception {
        String decryptedMessage = "";
        Character c;
        String[] letters;
        String[] sentences = message.split("\n");
        int n = 0;
        for (String s : sentences) {
            letters = s.split(" ");
            for (String letter : letters) {
                if (letter.isEmpty()) {
                    continue;
                }
                c = decodeTranslations.get(letter);
                if (c == null) {
                    throw new Exception();
                }
                decryptedMessage += c;
            }
            // n counts the lines already processed, so a newline goes back between lines but not
            // after the last one; three lines get two newlines.
            n++;
            if (n < sentences.length) {
                decryptedMessage += "\n";
            }
        }
        return decryptedMessage;
    }

    /**
     * Morse has a single candidate decoding. It is returned only when dictionary.exist accepts its
     * lowercased text; otherwise null means no plausible decoding was found.
     */
    @Override
    public CharSequence decodeAll(String message) throws Exception {
        CharSequence decodeMessage = decode(message);
        if (decodeMessage == null) {
            decodeMessage = null;
        } else if (!dictionary.exist(decodeMessage.toString().toLowerCase())) {
            decodeMessage = null;
        }
        return decodeMessage;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        // No arguments
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new MorseCodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new MorseCodeEncryptFragment();
    }

    /**
     * Goes with the null parameter name and value below, since Morse takes neither a key nor a
     * base.
     */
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
        // No parameter
    }
}
