/*
 * Shows text as Pigpen symbols by laying an image over each letter of a SpannableString, while the
 * characters underneath stay as they are. The constructor fills imagesMapping with one drawable
 * per lowercase letter, and encode looks each letter up there. No decoding is done: decode hands
 * the text back unchanged and decodeAll always returns null.
 */
package info.dordavan.decrypto.controller.codes;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.PigPenDecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.PigPenEncryptFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Encoder in the Pigpen code. There is no decoder (but we could implement one).
 */
public class PigpenCode extends Code {

    /**
     * Images of the characters.
     */
    private HashMap<Character, Integer> imagesMapping;

    /**
     * Initialise the box characters to images.
     *
     * @param controllerManager The link to the controllerManager to call back when the encryption or the decryption end.
     * @param mainActivity      The main activity, only used here to translate the names thanks to the resources.
     */
    public PigpenCode(ControllerManager controllerManager, MainActivity mainActivity) {
        super(controllerManager,
                mainActivity.getResources().getString(R.string.pigpen_code),
                mainActivity.getResources().getString(R.string.pigpen_cipher_operation),
                mainActivity.getResources().getString(R.string.pigpen_cipher_description),
                mainActivity.getResources().getString(R.string.pigpen_author),
                mainActivity.getResources().getString(R.string.pigpen_creation),
                R.drawable.pigpen,
                Difficulty.EASY,
                Type.SUBSTITUTION,
                20,
                0,
                "https://en.wikipedia.org/wiki/Pigpen_cipher"
        );
        // Has to run in the constructor, because encode reads imagesMapping without checking it.
        initHashMaps();
    }

    /**
     * The returned span still holds the lowercased text underneath, so copying it as plain text
     * gives the letters rather than the symbols. Spaces, newlines and any other character without
     * a symbol, such as a digit, get no image and stay as they are.
     */
    @Override
    public CharSequence encode(String message) throws Exception {
        message = message.toLowerCase();

        int length = message.length();
        int c;
        Drawable d;
        ImageSpan span;
        SpannableString ss = new SpannableString(message);
        for (int i = 0; i < length; i++) {
            if (imagesMapping.containsKey(message.charAt(i))) {
                c = imagesMapping.get(message.charAt(i));
                d = mainActivity.getResources().getDrawable(c);
                // An ImageSpan needs bounds before it can draw; each symbol is drawn in the box
                // from (10,10) to (45,45), which is 35 pixels square.
                d.setBounds(10, 10, 45, 45);
                span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                // The span covers only character i, replacing that single glyph with the image.
                ss.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }

    @Override
    public CharSequence decode(String message) throws Exception {
        // Identity: the message comes back exactly as given.
        return message;
    }

    @Override
    public CharSequence decodeAll(String message) throws Exception {
        // Always null, so decodeAll never offers a candidate for this code.
        return null;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        // No arguments
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new PigPenDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new PigPenEncryptFragment();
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
        // No parameter
    }

    /**
     * Initialise the char to image mappings.
     */
    private void initHashMaps() {
        // Only lowercase letters are keyed, because encode lowercases first; digits and
        // punctuation have no symbol.
        imagesMapping = new HashMap<>();
        imagesMapping.put('a', R.drawable.pig_a);
        imagesMapping.put('b', R.drawable.pig_b);
        imagesMapping.put('c', R.drawable.pig_c);
        imagesMapping.put('d', R.drawable.pig_d);
        imagesMapping.put('e', R.drawable.pig_e);
        imagesMapping.put('f', R.drawable.pig_f);
        imagesMapping.put('g', R.drawable.pig_g);
        imagesMapping.put('h', R.drawable.pig_h);
        imagesMapping.put('i', R.drawable.pig_i);
        imagesMapping.put('j', R.drawable.pig_j);
        imagesMapping.put('k', R.drawable.pig_k);
        imagesMapping.put('l', R.drawable.pig_l);
        imagesMapping.put('m', R.drawable.pig_m);
        imagesMapping.put('n', R.drawable.pig_n);
        imagesMapping.put('o', R.drawable.pig_o);
        imagesMapping.put('p', R.drawable.pig_p);
        imagesMapping.put('q', R.drawable.pig_q);
        imagesMapping.put('r', R.drawable.pig_r);
        imagesMapping.put('s', R.drawable.pig_s);
        imagesMapping.put('t', R.drawable.pig_t);
        imagesMapping.put('u', R.drawable.pig_u);
        imagesMapping.put('v', R.drawable.pig_v);
        imagesMapping.put('w', R.drawable.pig_w);
        imagesMapping.put('x', R.drawable.pig_x);
        imagesMapping.put('y', R.drawable.pig_y);
        imagesMapping.put('z', R.drawable.pig_z);
    }
}
