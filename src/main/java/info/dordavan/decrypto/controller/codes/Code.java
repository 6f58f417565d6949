/*
 * Base of the codes. It holds the fixed description given to the constructor, and the abstract
 * encode, decode and decodeAll that each code implements. It also holds the state that
 * ControllerManager writes during decrypt all and the adapters read: process, percentage and
 * decrypted message. A code gets its dictionary only through setDictionary, so decodeAll relies on
 * that call coming first. resetPercentage returns the state to WAITING with 0 and no message.
 */
package info.dordavan.decrypto.controller.codes;

import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.controller.Dictionary;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;

import java.text.Normalizer;
import java.util.List;

/**
 * Base of every code: its description shown by the lists, and the state that decrypt all leaves
 * behind (process, percentage and the decrypted message).
 */
public abstract class Code {

    /**
     * CodesListAdapter turns EASY and MEDIUM into their own labels and shows every other value as
     * hard.
     */
    public enum Difficulty {EASY, MEDIUM, HARD}

    public enum Type {SUBSTITUTION, NUMBERS, HASH, WORDS}

    /** Set by ControllerManager.setDictionary, used by decodeAll to score the candidates. */
    protected Dictionary dictionary;
    /** Progress of decodeAll, from 0 to 100. */
    protected int percentage;
    /**
     * The full constructor also takes mainActivity from this manager.
     */
    protected ControllerManager controllerManager;
    protected MainActivity mainActivity;

    private String name;
    private String operation;
    private String description;
    private String author;
    private String creation;
    private int drawable;
    private Difficulty difficulty;
    private Type type;
    private int id;
    private int weight;
    private String link;

    private CharSequence decryptedMessage;
    private ControllerManager.Process process = ControllerManager.Process.WAITING;

    /**
     * Leaves every field unset: controllerManager, mainActivity, name and difficulty stay null,
     * and process stays WAITING.
     */
    public Code() {
    }

    public Code(ControllerManager controllerManager, String name, String operation, String description,
                String author, String creation, int drawable, Difficulty difficulty, Type type,
                int id, int weight, String link) {
        this.controllerManager = controllerManager;
        // Takes the activity from the manager, so the manager must already hold its MainActivity;
        // a null manager throws here.
        this.mainActivity = controllerManager.getMainActivity();
        this.name = name;
        this.operation = operation;
        this.description = description;
        this.author = author;
        this.creation = creation;
        this.drawable = drawable;
        this.difficulty = difficulty;
        this.type = type;
        this.id = id;
        // ControllerManager skips a code of weight 0 in decrypt all, and adds every weight into
        // its total weight.
        this.weight = weight;
        this.link = link;
    }

    public abstract CharSequence encode(String message) throws Exception;

    /**
     * Like encode, this may throw any exception. In decrypt all, ControllerManager catches an
     * exception from decodeAll, stores null and sets NOT_FOUND.
     */
    public abstract CharSequence decode(String message) throws Exception;

    /**
     * Tries the code's parameters on the message and returns the best decoding, or null when none
     * reads as words.
     */
    public abstract CharSequence decodeAll(String message) throws Exception;

    public abstract void addArguments(List<Object> arguments);

    public abstract DecryptFragment getDecryptFragment();

    public abstract EncryptFragment getEncryptFragment();

    public abstract boolean hasParameter();

    public abstract String getParameterName();

    public abstract String getParameterValue();

    public abstract void setParameterValue(String value);

    /**
     * Removes the accents of a text: "é" becomes "e".
     */
    public static String stripAccents(String text) {
        // NFD splits "é" into "e" plus a combining accent, and \p{M} then removes every combining
        // mark. A letter with no decomposition, such as "ø", stays unchanged.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * Clears all three decrypt-all values, not only the percentage, so a row bound afterwards
     * shows waiting at 0 %.
     */
    public void resetPercentage() {
        percentage = 0;
        process = ControllerManager.Process.WAITING;
        decryptedMessage = null;
    }

    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * There is no range check here; ControllerManager sets 100 once a code is done, and the
     * adapter shows the value as it is.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public CharSequence getDecryptedMessage() {
        return decryptedMessage;
    }

    public void setDecryptedMessage(CharSequence decryptedMessage) {
        // Null means no readable decoding; ControllerManager sets NOT_FOUND together with it.
        this.decryptedMessage = decryptedMessage;
    }

    public ControllerManager.Process getProcess() {
        return process;
    }

    public void setProcess(ControllerManager.Process process) {
        this.process = process;
    }

    public String getName() {
        return name;
    }

    public String getOperation() {
        return operation;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreation() {
        return creation;
    }

    public int getDrawable() {
        return drawable;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public Type getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }

    public String getLink() {
        return link;
    }
}
