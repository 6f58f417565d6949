/*
 * Hosts the app's screen: a navigation drawer, a main fragment pane and, on layouts that show it,
 * a second dual pane. Navigation goes through replaceMainFragment, which pushes the outgoing
 * fragment and its argument bundle onto two parallel stacks when the transition is
 * TRANSITION_START. back pops both stacks together to rebuild an earlier fragment of a different
 * class. onCreate must run first, because it creates the stacks, the fragment manager and the
 * drawer that later calls use. When an interstitial ad closes, its listener resumes the decode-all
 * or file-writing work of the current main fragment.
 */
package info.dordavan.decrypto.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.drawerItems.CodeItem;
import info.dordavan.decrypto.ui.drawerItems.DecryptAllItem;
import info.dordavan.decrypto.ui.drawerItems.DecryptFileItem;
import info.dordavan.decrypto.ui.drawerItems.DecryptItem;
import info.dordavan.decrypto.ui.drawerItems.DrawerItem;
import info.dordavan.decrypto.ui.drawerItems.EncryptFileItem;
import info.dordavan.decrypto.ui.drawerItems.EncryptItem;
import info.dordavan.decrypto.ui.drawerItems.FrequencyItem;
import info.dordavan.decrypto.ui.drawerItems.MenuItem;
import info.dordavan.decrypto.ui.drawerItems.MessagesItem;
import info.dordavan.decrypto.ui.drawerItems.ParametersItem;
import info.dordavan.decrypto.ui.fragments.CodesListDecryptFragment;
import info.dordavan.decrypto.ui.fragments.CodesListDescFragment;
import info.dordavan.decrypto.ui.fragments.CodesListEncryptFragment;
import info.dordavan.decrypto.ui.fragments.DecryptAllFragment;
import info.dordavan.decrypto.ui.fragments.EmptyFragment;
import info.dordavan.decrypto.ui.fragments.FrequencyAnalysisFragment;
import info.dordavan.decrypto.ui.fragments.MenuFragment;
import info.dordavan.decrypto.ui.fragments.MessageFragment;
import info.dordavan.decrypto.ui.fragments.MessagesListFragment;
import info.dordavan.decrypto.ui.fragments.NavigationDrawerFragment;
import info.dordavan.decrypto.ui.fragments.OptionsFragment;
import info.dordavan.decrypto.ui.fragments.SuperFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decrypto.ui.fragments.fileExplorerFragments.ChooseFileLocationFragment;

import java.util.ArrayList;
import java.util.Stack;

public class MainActivity extends AppCompatActivity {

    //TRANSITION
    public static final int NO_TRANSITION = -1;
    /**
     * Transition codes: START pushes the current fragment for back, START_NOT_SAVED animates the
     * same way without pushing, BACK plays the reverse slide, and START_NO_OUT slides in with no
     * exit animation, but only the dual pane handles it. NO_TRANSITION applies no animation and,
     * in the dual pane, keeps the pane hidden.
     */
    public static final int TRANSITION_START_NO_OUT = 0;
    public static final int TRANSITION_START = 1;
    public static final int TRANSITION_BACK = 2;
    public static final int TRANSITION_START_NOT_SAVED = 3;

    //IDENTIFIERS FOR FRAGMENTS (USED FOR THE NAVIGATION DRAWER)
    public static final int MENU_ITEM = 0;
    /**
     * Drawer item numbers, in the same order as the items added in onCreate, 0 for the menu
     * through 9 for the options; MENU_ITEM is selected at startup.
     */
    public static final int ENCRYPT_ITEM = 1;
    public static final int DECRYPT_ITEM = 2;
    public static final int ENCRYPT_FILE_ITEM = 3;
    public static final int DECRYPT_FILE_ITEM = 4;
    public static final int DECRYPT_ALL_ITEM = 5;
    public static final int CODES_ITEM = 6;
    public static final int FREQUENCY_ITEM = 7;
    public static final int MESSAGES_ITEM = 8;
    public static final int OPTIONS_ITEM = 9;

    //The pile containing fragments used as main fragments
    private Stack<SuperFragment> fragmentsStack;
    //The arguments of the fragments in the pile, in the same order
    private Stack<Bundle> fragmentsBundleStack;
    /**
     * Fragments currently shown in each pane; dualFragment stays null until the first
     * replaceDualFragment call and is only compared against while null.
     */
    private SuperFragment mainFragment;
    private SuperFragment dualFragment;

    //Main FragmentManager
    private FragmentManager fragmentManager;

    private NavigationDrawerFragment navigationDrawerFragment;
    private Menu menu;

    //If the message options menu has to be displayed
    private boolean optionsMenuMessage = false;

    //View used to manage the dual fragment
    private FrameLayout mainView;
    private FrameLayout dualView;
    /**
     * True only when the layout has a dual_fragment view that was visible at creation; it is set
     * once in onCreate and never changed afterwards.
     */
    private boolean dualPane;

    private float x1, x2;

    /**
     * Arguments of the current main fragment, pushed together with it so back can restore them.
     */
    private Bundle mainBundle;

    /**
     * Screen size in pixels, read once in onCreate and exposed through the getters below.
     */
    private int height;
    private int width;

    /**
     * Null until initAd runs, which onCreate does only when the user controller reports no ad seen
     * in the last week.
     */
    private InterstitialAd interstitialAd;

    /**
     * mainBundle must exist before the first replaceMainFragment in onCreate, which pushes it onto
     * the bundle stack.
     */
    public MainActivity() {
        mainBundle = new Bundle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);
        // The controller singleton is created before anything queries it, such as the ad check
        // just below.
        ControllerManager.instantiate(this);

        if (!ControllerManager.getInstance().getUserController().isAdSeenLastWeek()) {
            initAd();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        fragmentsStack = new Stack<>();
        fragmentsBundleStack = new Stack<>();
        // SuperFragment receives this activity through its static setup before any fragment is
        // attached.
        SuperFragment.initializeProjectManagerActivity(this);

        fragmentManager = getSupportFragmentManager();

        navigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        mainView = (FrameLayout) findViewById(R.id.main_fragment);
        dualView = (FrameLayout) findViewById(R.id.dual_fragment);
        // A missing view or one hidden by the layout both mean single-pane mode, and in that case
        // dualView is never touched by the pane helpers.
        dualPane = dualView != null && dualView.getVisibility() == View.VISIBLE;

        // In dual mode the second pane starts hidden and holds an empty fragment.
        if (dualPane) {
            hideDualFragment();
        }

        //RECEIVE TEXT FROM EXTERNAL APPS
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A shared plain-text intent opens a dialog that lets the user encrypt or decrypt the
        // text; any other shared type only shows a toast.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                launchAlertDialog(sharedText);
            } else {
                Toast.makeText(this, getResources().getString(R.string.type_not_supported), Toast.LENGTH_SHORT).show();
            }
        }

        //INSTANTIATING THE DEFAULT FRAGMENT
        mainFragment = new MenuFragment();
        // mainFragment was set to a MenuFragment just before, so TRANSITION_START pushes a menu
        // with the initial empty bundle as the bottom of the back stack. Back from the menu then
        // pops that same-class entry, finds the stack empty and goes to the home screen.
        replaceMainFragment(0, new MenuFragment(), TRANSITION_START);

        // Items are added in the same order as the *_ITEM constants 0 to 9, so
        // itemSelected(MENU_ITEM) below refers to the first entry.
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(new MenuItem(this, 0L, MenuFragment.class));
        items.add(new EncryptItem(this, 0L, CodesListEncryptFragment.class));
        items.add(new DecryptItem(this, 0L, CodesListDecryptFragment.class));
        items.add(new EncryptFileItem(this, 0L, CodesListEncryptFragment.class));
        items.add(new DecryptFileItem(this, 0L, CodesListDecryptFragment.class));
        items.add(new DecryptAllItem(this, 0L, DecryptAllFragment.class));
        items.add(new CodeItem(this, 0L, CodesListDescFragment.class));
        items.add(new FrequencyItem(this, 0L, FrequencyAnalysisFragment.class));
        items.add(new MessagesItem(this, 0L, MessagesListFragment.class));
        items.add(new ParametersItem(this, 0L, OptionsFragment.class));

        // The items become the main drawer items because mainFragment is the fragment passed in.
        updateNavigationDrawer(items, mainFragment);

        navigationDrawerFragment.itemSelected(MENU_ITEM);
    }

    public void initAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // On close, the current main fragment's pending work runs: decode-all first records the
        // current time as the last ad seen and then starts decoding, while the file location
        // screen writes its file. A new ad is then loaded. If any other fragment is showing,
        // nothing runs and no new ad is requested.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                if (mainFragment instanceof DecryptAllFragment) {
                    ControllerManager.getInstance().getUserController().updateUserAdSeenDate(System.currentTimeMillis());
                    ((DecryptAllFragment) mainFragment).launchDecodeAll();
                    requestNewInterstitial();
                } else if (mainFragment instanceof ChooseFileLocationFragment) {
                    ((ChooseFileLocationFragment) mainFragment).writeFile();
                    requestNewInterstitial();
                }
            }
        });

        // Loading starts at once, and displayAd can show the ad only after isLoaded turns true.
        requestNewInterstitial();
    }

    /**
     * When onCreate skipped initAd the ad is created here, but loading has only just started, so
     * that first call will usually show the not-ready toast.
     */
    public void displayAd() {
        if (interstitialAd == null) {
            initAd();
        }

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(this, getString(R.string.not_ready), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads into the existing interstitialAd, so initAd must already have created it.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * The title always comes from the current main fragment, never the dual one; the method runs
     * after each options menu rebuild.
     */
    @SuppressWarnings("deprecation")
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);

            if (mainFragment != null) {
                actionBar.setTitle(mainFragment.getTitle());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        if (optionsMenuMessage) {
            getMenuInflater().inflate(R.menu.menu_message_options, menu);
            // The flag is cleared once used, so the next invalidation falls back to the fragment
            // checks.
            optionsMenuMessage = false;
        } else if (DecryptFragment.class.isAssignableFrom(mainFragment.getClass())
                || (dualFragment != null && DecryptFragment.class.isAssignableFrom(dualFragment.getClass()))) {
            getMenuInflater().inflate(R.menu.menu_decryt_all, menu);
        } else if (EncryptFragment.class.isAssignableFrom(mainFragment.getClass())
                || (dualFragment != null && EncryptFragment.class.isAssignableFrom(dualFragment.getClass()))) {
            getMenuInflater().inflate(R.menu.menu_decryt_all, menu);
        } else if (mainFragment instanceof DecryptAllFragment
                || (dualFragment != null && dualFragment instanceof DecryptAllFragment)) {
            getMenuInflater().inflate(R.menu.menu_decryt_all, menu);
        } else if (mainFragment instanceof MessageFragment
                || (dualFragment != null && dualFragment instanceof MessageFragment)) {
            getMenuInflater().inflate(R.menu.menu_message_options, menu);
        } else if (mainFragment instanceof MessagesListFragment
                || (dualFragment != null && dualFragment instanceof MessagesListFragment)) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }

        restoreActionBar();

        return true;
    }

    /**
     * Convenience overload that sends an empty argument bundle.
     */
    public void replaceMainFragment(long mainID, SuperFragment fragmentToStart, int transition) {
        replaceMainFragment(mainID, fragmentToStart, transition, new Bundle());
    }

    public void replaceMainFragment(long mainID, SuperFragment fragmentToStart, int transition, Bundle toSend) {
        // The id travels inside the bundle itself, so back reads it from the popped bundle.
        toSend.putLong("ID", mainID);

        // Only TRANSITION_START saves the outgoing fragment, and both stacks are always pushed
        // together so each fragment stays paired with its arguments.
        if (transition == TRANSITION_START) {
            fragmentsStack.push(mainFragment);
            fragmentsBundleStack.push(mainBundle);
        }

        // The outgoing fragment object is not kept in the pane; back later rebuilds it with
        // newInstance and the saved bundle.
        mainBundle = toSend;
        mainFragment = fragmentToStart;
        mainFragment.setArguments(toSend);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (transition) {
            case TRANSITION_START:
            case TRANSITION_START_NOT_SAVED:
                transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                break;
            case TRANSITION_BACK:
                transaction.setCustomAnimations(R.anim.slide_back_out, R.anim.slide_back_in);
                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets the swap run even after the activity state was saved, but
        // the change may be lost if that state is restored.
        transaction.replace(R.id.main_fragment, mainFragment).commitAllowingStateLoss();

        // Any change of the main pane closes the dual pane.
        if (dualPane()) {
            hideDualFragment();
        }

        // Highlights the drawer item that the new fragment reports as its own.
        navigationDrawerFragment.itemSelected(mainFragment.getAssociatedItem());
    }

    public void replaceDualFragment(long dualID, SuperFragment fragmentToStart, int transition) {
        replaceDualFragment(dualID, fragmentToStart, transition, new Bundle());
    }

    /**
     * Without a dual pane the request is refused: a toast is shown and the menu is pushed as the
     * new main fragment.
     */
    public void replaceDualFragment(long dualID, SuperFragment fragmentToStart, int transition, Bundle toSend) {

        if (!dualPane()) {
            Toast.makeText(this, getResources().getString(R.string.dual_pane_error), Toast.LENGTH_SHORT).show();
            replaceMainFragment(0, new MenuFragment(), TRANSITION_START);
        } else {
            toSend.putLong("ID", dualID);

            dualFragment = fragmentToStart;
            dualFragment.setArguments(toSend);

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            switch (transition) {
                case TRANSITION_START:
                case TRANSITION_START_NOT_SAVED:
                    transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                    break;
                case TRANSITION_BACK:
                    transaction.setCustomAnimations(R.anim.slide_back_out, R.anim.slide_back_in);
                    break;
                case TRANSITION_START_NO_OUT:
                    transaction.setCustomAnimations(R.anim.slide_in, 0);
                    break;
                default:
                    break;
            }

            transaction.replace(R.id.dual_fragment, dualFragment).commitAllowingStateLoss();

            // NO_TRANSITION swaps the content but leaves the pane hidden, which hideDualFragment
            // relies on so that it does not reopen the pane it has just closed.
            if (transition != NO_TRANSITION) {
                displayDualFragment();
            }
        }
    }

    /**
     * Used to initialize the NavigationDrawer or change its content
     *
     * @param items    The new list of items
     * @param fragment The fragment calling the change
     */
    public void updateNavigationDrawer(ArrayList<DrawerItem> items, SuperFragment fragment) {
        // A fragment that is in neither pane changes nothing in the drawer.
        if (fragment.equals(mainFragment)) {
            navigationDrawerFragment.updateMainItems(items);
        } else if (fragment.equals(dualFragment)) {
            navigationDrawerFragment.updateDualItems(items);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returned;

        // Back is always consumed here, so the system never closes the activity by itself; leaving
        // goes through the home intent started in back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            returned = true;
        } else
            returned = super.onKeyDown(keyCode, event);

        return returned;
    }

    public void back() {
        back(null);
    }

    /**
     * Quits the fragment and go to the last one in the stack
     */
    public void back(Bundle fromLastFragment) {

        // An open dual pane is closed first, and the stacks are only used once it is hidden.
        if (dualPane && dualView.getVisibility() == View.VISIBLE) {
            hideDualFragment();
        } else {
            if (!fragmentsStack.isEmpty()) {
                Bundle toTransmit;
                SuperFragment newFrag;
                long id;

                // Bundles and fragments are popped in pairs; any values from the closing fragment
                // are merged into the restored arguments and overwrite keys with the same name.
                toTransmit = fragmentsBundleStack.pop();

                if (fromLastFragment != null) {
                    toTransmit.putAll(fromLastFragment);
                }

                id = toTransmit.getLong("ID");

                // Entries of the same class as the current fragment are skipped. For example, with
                // a menu, then a list, then a list again, the current list and the saved list
                // share a class, so back goes straight to the menu.
                while (true) {

                    newFrag = fragmentsStack.pop();

                    if (newFrag.getClass() != mainFragment.getClass()) {
                        // ID is removed because replaceMainFragment writes the id back into the
                        // bundle.
                        toTransmit.remove("ID");
                        // A fresh instance is built from the stored fragment, and TRANSITION_BACK
                        // does not push it again.
                        replaceMainFragment(id, newFrag.newInstance(), TRANSITION_BACK, toTransmit);
                        break;
                    } else {
                        // Only same-class entries were left, so the stack is now empty: on the
                        // menu the home screen is opened, otherwise the menu is shown.
                        if (fragmentsStack.isEmpty()) {
                            if (newFrag instanceof MenuFragment) {
                                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                                homeIntent.addCategory(Intent.CATEGORY_HOME);
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(homeIntent);
                            } else {
                                replaceMainFragment(0, new MenuFragment(), TRANSITION_BACK);
                            }

                            break;
                        } else {

                            toTransmit = fragmentsBundleStack.pop();

                            if (fromLastFragment != null) {
                                toTransmit.putAll(fromLastFragment);
                            }

                            id = toTransmit.getLong("ID");
                        }
                    }
                }
            } else {
                // With an empty stack, back on the menu starts the home screen intent, and from
                // any other fragment it returns to the menu.
                if (mainFragment instanceof MenuFragment) {
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                } else {
                    replaceMainFragment(0, new MenuFragment(), TRANSITION_BACK);
                }
            }
        }
    }

    /**
     * Asks for the message options menu on the next rebuild only; onCreateOptionsMenu clears the
     * flag.
     */
    public void modifyOptionsMenu() {
        optionsMenuMessage = true;
        invalidateOptionsMenu();
    }

    /**
     * Drops any pending request for the message menu and rebuilds the menu from the fragment
     * checks.
     */
    public void resetOptionsMenu() {
        optionsMenuMessage = false;
        invalidateOptionsMenu();
    }

    /**
     * Completion and progress notices reach the decode-all screen only while it is the main
     * fragment; otherwise they are dropped.
     */
    public void notifyCodeFinished() {
        if (mainFragment instanceof DecryptAllFragment) {
            ((DecryptAllFragment) mainFragment).notifyCodeFinished();
        }
    }

    public void notifyCodeProgression() {
        if (mainFragment instanceof DecryptAllFragment) {
            ((DecryptAllFragment) mainFragment).notifyCodeProgression();
        }
    }

    /**
     * dualView is null on single-pane layouts, so this is called only when dualPane is true. The
     * empty fragment is installed with NO_TRANSITION so the pane stays hidden, and the value -1 is
     * also stored as its ID.
     */
    public void hideDualFragment() {
        dualView.setVisibility(View.GONE);
        replaceDualFragment(NO_TRANSITION, new EmptyFragment(), NO_TRANSITION);
    }

    private void displayDualFragment() {
        dualView.setVisibility(View.VISIBLE);
    }

    /**
     * Compares by equals against the pane's current fragment, so a rebuilt instance of the same
     * class does not match.
     */
    public boolean isMainFragment(SuperFragment fragment) {
        return fragment.equals(mainFragment);
    }

    public boolean isDualFragment(SuperFragment fragment) {
        return fragment.equals(dualFragment);
    }

    /**
     * Matches the exact class in either pane; unlike the checks in onCreateOptionsMenu, subclasses
     * do not count.
     */
    public boolean isFragmentClassDisplayed(Class fragment) {
        return isMainFragmentOfClass(fragment) || isDualFragmentOfClass(fragment);
    }

    private boolean isMainFragmentOfClass(Class fragment) {
        return fragment.equals(mainFragment.getClass());
    }

    private boolean isDualFragmentOfClass(Class fragment) {
        return dualFragment != null && fragment.equals(dualFragment.getClass());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean dualPane() {
        return dualPane;
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Offers encrypt on the negative button and decrypt on the positive one, and the choice pushes
     * the matching codes list with the shared text under send_message.
     */
    public void launchAlertDialog(String sendData) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        alertDialogBuilder.setView(dialogView);

        TextView textViewAlert = (TextView) dialogView.findViewById(R.id.text_view_alert_dialog);
        textViewAlert.setText(getResources().getString(R.string.what_to_do));

        // Both buttons share this final bundle, and replaceMainFragment adds the ID to it when a
        // button is pressed.
        final Bundle bundle = new Bundle();
        bundle.putString("send_message", sendData);

        alertDialogBuilder.setNegativeButton(R.string.encrypt,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        replaceMainFragment(0, new CodesListEncryptFragment(), TRANSITION_START, bundle);
                    }
                });

        alertDialogBuilder.setPositiveButton(R.string.decrypt,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        replaceMainFragment(0, new CodesListDecryptFragment(), TRANSITION_START, bundle);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}
