/*
 * Hosts the settings screens in frag_container. It starts with Fragment_Settings and swaps screens
 * by replacing the fragment with a card-flip animation. The static fragmentFocus tells
 * onBackPressed what to do: at 1 it needs a second Back within 2.5 seconds to exit, and otherwise
 * it flips back to Fragment_Settings. The activity and its nested password fragment share the
 * "OperatorDetails" preferences: the fragment saves the password there and picks its UI strings by
 * a language suffix read from them. When the smallestWidth resource is below 540, the system bars
 * are kept hidden.
 */
package com.ixnoren.mylucky6;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import me.zhanghai.android.systemuihelper.SystemUiHelper;

public class ActivitySettings extends Activity {
    /**
     * Static so the nested fragment can change it; it also keeps its value across instances of
     * this activity within the process.
     */
    static int fragmentFocus = 1;
    /**
     * Time of the last first Back press; it starts at 0, so the first press always shows the toast
     * (0 + 2500 is far below the current time).
     */
    private long mBackPressed;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    /* For hiding system bars */
    final private Handler mSystemBarsHandler = new Handler();
    /**
     * Posted with a delay after volume-key presses to hide the system bars again.
     */
    final private Runnable reHideSystemBars = new Runnable() {
        @Override
        public void run() {
            mSystemUiHelper.hide();
        }
    };
    private SystemUiHelper mSystemUiHelper;
    /**
     * Milliseconds allowed between two Back presses for the second one to exit.
     */
    private final int EXIT_TIME_INTERVAL = 2500;
    /**
     * Read from an integer resource; below 540 turns on system-bar hiding.
     */
    private int smallestWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Becomes the default handler for uncaught exceptions on every thread that has no handler
        // of its own.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler((ActivitySettings.this)));
        setContentView(R.layout.activity_settings);

        smallestWidth = getResources().getInteger(R.integer.smallestWidth);
        // mSystemUiHelper is created only here and stays null otherwise, so each later use of it
        // sits behind the same width check.
        if (smallestWidth < 540) {
            mSystemUiHelper = new SystemUiHelper(this, 3, 2,
                    new SystemUiHelper.OnVisibilityChangeListener() {
                        @Override
                        public void onVisibilityChange(boolean visibility) {
                            Log.wtf("UiVisibility", String.valueOf(visibility));
                        }
                    });
            // Hides the bars again whenever the system reports a visibility change while they are
            // showing.
            setUiChangeListener();
        }
        /* Get access to shared prefs */
        prefs = getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // First screen is placed without an animation; fragmentFocus keeps its current value.
        getFragmentManager().beginTransaction().replace(R.id.frag_container, new Fragment_Settings()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On narrow devices, a volume key press schedules the bars to be hidden 500 ms later. The
        // key still goes to super, so normal volume handling runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (smallestWidth < 540) {
                mSystemBarsHandler.postDelayed(reHideSystemBars, 500);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setUiChangeListener() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (mSystemUiHelper.isShowing()) {
                    mSystemUiHelper.hide();
                }
            }
        });
    }

    /**
     * Asks for a password twice and stores it, then flips back to Fragment_Settings. Its labels
     * come from language-suffixed string resources.
     */
    public static class Fragment_Set_Password extends Fragment implements View.OnClickListener {
        private Button btnContinue;
        private TextView txvSetPasswordTitle;
        private TextInputLayout inputPassword, inputConfirmPassword;
        private EditText editPassword, editConfirmPassword;
        private SharedPreferences.Editor editor;
        private SharedPreferences prefs;
        private String res_Language = "";

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View mView = inflater.inflate(R.layout.fragment_settings_password, container, false);

            // Same preferences file as the activity, so values written here are seen by the
            // activity and Fragment_Settings.
            prefs = getActivity().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
            editor = prefs.edit();

            // Marks this screen as active, so Back in the activity flips back instead of starting
            // the exit check.
            fragmentFocus = 2;
            txvSetPasswordTitle = (TextView) mView.findViewById(R.id.settingsPasswordTitle);
            editPassword = (EditText) mView.findViewById(R.id.edit_password);
            editConfirmPassword = (EditText) mView.findViewById(R.id.edit_confirm_password);
            inputPassword = (TextInputLayout) mView.findViewById(R.id.input_layout_password);
            inputConfirmPassword = (TextInputLayout) mView.findViewById(R.id.input_layout_confirm_password);
            btnContinue = (Button) mView.findViewById(R.id.btnContinue);
            btnContinue.setOnClickListener(this);

            return mView;
        }

        @Override
        public void onResume() {
            super.onResume();

            // A non-empty tempLanguage takes precedence over Language; with neither set, the
            // suffix is "_en".
            if (prefs.getString("tempLanguage", "").equals("")) {
                res_Language = prefs.getString("Language", "_en");
            } else {
                res_Language = prefs.getString("tempLanguage", "_en");
            }

            // Runs after res_Language is set and after onCreateView has bound the views that the
            // labels are written to.
            setStringsLanguage();
        }

        private void setStringsLanguage() {
            txvSetPasswordTitle.setText(getStringResource("Set_password_title"));
            editPassword.setHint(getStringResource("Password"));
            editConfirmPassword.setHint(getStringResource("Confirm_password"));
            btnContinue.setText(getStringResource("Set_password"));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnContinue:
                    // The && short-circuits, so with an empty password the confirm field is not
                    // checked and shows no error.
                    if (validatePassword() && validateConfirmPassword()) {
                        // Stores the trimmed password and the two flags, and commits synchronously
                        // before leaving this screen.
                        editor.putBoolean("isPublicApp", true);
                        editor.putString("settingsPass", editPassword.getText().toString().trim());
                        editor.putBoolean("needLogout", true);//OP need to logout
                        editor.commit();
                        flipBack();
                    }
                    break;
            }
        }

        /**
         * Uses replace, so no back-stack entry is added; Back is handled by the activity through
         * fragmentFocus.
         */
        private void flipBack() {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out,
                            R.animator.card_flip_right_in, R.animator.card_flip_right_out)
                    .replace(R.id.frag_container, new Fragment_Settings()).commit();
        }

        private boolean validatePassword() {
            if (editPassword.getText().toString().trim().isEmpty()) {
                inputPassword.setError(getStringResource("Error_enter_password"));
                return false;
            } else {
                // Clears any earlier error shown on the layout once the field is filled.
                inputPassword.setErrorEnabled(false);
            }
            return true;
        }

        private boolean validateConfirmPassword() {
            if (editConfirmPassword.getText().toString().trim().isEmpty()) {
                inputConfirmPassword.setError(getStringResource("Error_confirm"));
                return false;
            } else if (!editConfirmPassword.getText().toString().equals(editPassword.getText().toString())) {
                inputConfirmPassword.setError(getStringResource("Error_doesnt_match"));
                return false;
            } else {
                inputConfirmPassword.setErrorEnabled(false);
            }
            return true;
        }

        /**
         * Looks up a string named key plus suffix. For example, "Password" with "_de" gives
         * "Password_de". If it is missing (id 0), the "_en" version is tried. If that is also
         * missing, a report goes to SendEmail and "" is returned.
         */
        private String getStringResource(String key) {
            int res_id = getResources().getIdentifier(key + res_Language, "string", getActivity().getPackageName());
            if (res_id == 0) {
                Log.wtf("Error Res", key);
                res_id = getResources().getIdentifier(key + "_en", "string", getActivity().getPackageName());
            }
            if (res_id != 0) {
                return getResources().getString(res_id);
            } else {//Send email to developer notifying missing res
                new SendEmail(getActivity(), "App - Res 0", "Choosen language: " + res_Language + "\nNo resource for: " + key);
                return "";
            }
        }
    }

    @Override
    public void onBackPressed() {
        switch (fragmentFocus) {
            case 1:
                // Example: a first press at time t and a second at t+2000 exits, since t+2500 >
                // t+2000. A second press at t+3000 shows the toast again and restarts the window.
                if (mBackPressed + EXIT_TIME_INTERVAL > System.currentTimeMillis()) {
                    // Resets ResumeMode and clears tempLanguage before exiting, so the stored
                    // Language applies again next time.
                    editor.putInt("ResumeMode", 0);
                    editor.putString("tempLanguage", "");
                    editor.commit();
                    finish();
                } else {
                    Toast.makeText(this, "Press Back again to exit", Toast.LENGTH_SHORT).show();
                    mBackPressed = System.currentTimeMillis();
                }
                break;
            default:
                // Any other screen returns to Fragment_Settings with the same card-flip animation
                // as flipBack and resets focus to the main screen.
                fragmentFocus = 1;
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out,
                                R.animator.card_flip_right_in, R.animator.card_flip_right_out)
                        .replace(R.id.frag_container, new Fragment_Settings()).commit();
                break;
        }
    }
}
