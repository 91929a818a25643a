/*
 * Runs a settings screen where the user picks a display language from a spinner and toggles three
 * sound options, all stored in the "OperatorDetails" SharedPreferences. Picking a language stages
 * it at once under "tempLanguage" and relabels the screen. Save copies the staged choice and the
 * sound flags into the lasting keys. Cancel clears the staged choice and restores "Language".
 * Every label is looked up by resource name, built from a key plus a language suffix, with a
 * fallback to the English suffix. The sound options sit in a panel that the sound button expands
 * or collapses with a height animation.
 */
package com.ixnoren.mylucky6;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixnoren.mylucky6.fragments.FragmentPresentationBlue;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Settings extends Fragment implements View.OnClickListener {

    /**
     * The preferences and a single editor are created once and used by every handler, so each
     * apply or commit flushes everything put into the editor up to that point.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private Spinner menuLanguage;
    /**
     * Spinner rows are a prompt label at index 0 and then four languages at indexes 1 to 4, the
     * same positions used by onItemSelected and getLanguageSelection.
     */
    private List<String> Languages;

    /**
     * Suffix of the language picked in this session, or empty while the prompt row is selected;
     * Save refuses to store anything while it is empty.
     */
    private String selectedLanguage = "";
    /**
     * Saved language suffix read when the view is created; Cancel writes it back to "Language".
     */
    private String res_Language = "";

    private Button btnSave, btnCancel, btnSoundControl;

    private TextView txvChooseLanguage;

    private LinearLayout layoutAudio;

    private CheckBox chkBackgroundMusic, chkAudioBalls, chkJackpotMusic;
    /**
     * These mirror the checkboxes and reach the preferences only when Save is pressed.
     */
    private boolean allowedBackgroundMusic = false, allowedAudioBalls = false, allowedJackpotMusic = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /*
         * Setup View for the fragment
         * */
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // The same preferences file name is read by Tab1_Drawing for "Language".
        prefs = getActivity().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        editor = prefs.edit();

        txvChooseLanguage = (TextView) view.findViewById(R.id.tvChooseLanguage);
        menuLanguage = (Spinner) view.findViewById(R.id.chooseLanguage);

        btnSave = (Button) view.findViewById(R.id.button_Save);
        btnSave.setOnClickListener(this);

        btnCancel = (Button) view.findViewById(R.id.button_Cancel);
        btnCancel.setOnClickListener(this);

        btnSoundControl = (Button) view.findViewById(R.id.btnSoundControl);
        btnSoundControl.setOnClickListener(this);

        layoutAudio = (LinearLayout) view.findViewById(R.id.sound_expandLayout);

        chkBackgroundMusic = (CheckBox) view.findViewById(R.id.chkBackgroundMusic);
        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        chkBackgroundMusic.setChecked(allowedBackgroundMusic);
        chkBackgroundMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allowedBackgroundMusic = isChecked;
            }
        });

        chkAudioBalls = (CheckBox) view.findViewById(R.id.chkAudioBalls);
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
        chkAudioBalls.setChecked(allowedAudioBalls);
        chkAudioBalls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allowedAudioBalls = isChecked;
            }
        });

        chkJackpotMusic = (CheckBox) view.findViewById(R.id.chkJackpotMusic);
        // Jackpot music defaults to on when nothing is stored, while the other two options default
        // to off.
        allowedJackpotMusic = prefs.getBoolean("allowedJackpotMusic", true);
        chkJackpotMusic.setChecked(allowedJackpotMusic);
        chkJackpotMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allowedJackpotMusic = isChecked;
            }
        });

        res_Language = prefs.getString("Language", "_en");

        Languages = new ArrayList<String>();

        // A non-empty "tempLanguage" means a language was picked but neither saved nor cancelled,
        // so it wins over the saved language for the prompt text and the first selection.
        if(prefs.getString("tempLanguage", "").equals("")) {
            Languages.add(getStringResource("chooseLanguage", res_Language));
        }
        else {
            Languages.add(getStringResource("chooseLanguage", prefs.getString("tempLanguage", "_en")));
        }

        Languages.add("English");
        Languages.add("Srpski");
        Languages.add("Bosanski");
        Languages.add("Deutsch");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Languages);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        menuLanguage.setAdapter(dataAdapter);
        menuLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row; choosing it clears selectedLanguage, so Save then
                // shows the error toast instead of storing.
                if (position > 0) {
                    switch (position) {
                        case 1:
                            selectedLanguage = "_en";
                            break;
                        case 2:
                            selectedLanguage = "_sr";
                            break;
                        case 3:
                            selectedLanguage = "_ba";
                            break;
                        case 4:
                            selectedLanguage = "_de";
                            break;
                    }
                    // The pick is staged at once so onResume and a recreated view show the unsaved
                    // language instead of the saved one.
                    editor.putString("tempLanguage",selectedLanguage);
                    editor.apply();

                    setStringsLanguage(selectedLanguage);
                }
                else {
                    selectedLanguage = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // getLanguageSelection never returns 0, so a language row is always preselected, never the
        // prompt; an unknown stored suffix lands on English.
        if(prefs.getString("tempLanguage", "").equals("")) {
            menuLanguage.setSelection(getLanguageSelection(res_Language));
        }
        else {
            menuLanguage.setSelection(getLanguageSelection(prefs.getString("tempLanguage", "_en")));
        }

        try {
            // Reads the installed package's version name and code and shows them as "v <name>
            // (code <number>)".
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            int appCode = pInfo.versionCode;
            String appVersion = pInfo.versionName;

            TextView txvAppVersion = (TextView) view.findViewById(R.id.versionName);

            txvAppVersion.setText("v " + appVersion + " (code " + appCode + ")");

            Log.d("Version name: ", appVersion);
        }catch (PackageManager.NameNotFoundException e){
            Log.d("PackageManagerException", e.toString());
        }

        // setup this view
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Labels are refreshed with the staged language if there is one, otherwise with the saved
        // one, and the sound button gets its blue background and volume icon back.
        if(prefs.getString("tempLanguage", "").equals("")) {
            setStringsLanguage(res_Language);
        }
        else {
            setStringsLanguage(prefs.getString("tempLanguage", "_en"));
        }

        btnSoundControl.setBackgroundResource(R.drawable.state_flat_blue);
        btnSoundControl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_volume_on, 0);

    }

    /**
     * Each label text comes from getStringResource with the key plus this suffix; checkbox texts
     * get two leading spaces so they stand apart from the box.
     */
    private void setStringsLanguage(String selectedLanguage) {
        txvChooseLanguage.setText(getStringResource( "Language", selectedLanguage));

        btnSoundControl.setText(getStringResource( "Sounds", selectedLanguage));

        chkBackgroundMusic.setText("  " + getStringResource( "Play_background", selectedLanguage));
        chkAudioBalls.setText("  " + getStringResource( "Play_audio_balls", selectedLanguage));
        chkJackpotMusic.setText("  " + getStringResource( "Play_jackpot", selectedLanguage));

        btnCancel.setText(getStringResource( "Cancel", selectedLanguage));

        btnSave.setText(getStringResource( "save", selectedLanguage));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {

            case R.id.button_Cancel: {
                // The saved language is written back only if the session choice differs from it;
                // the staged value is then cleared so the next visit starts from "Language".
                if (!res_Language.equals(selectedLanguage)) {
                    editor.putString("Language", res_Language);
                }

                editor.putString("tempLanguage", "");
                editor.putInt("ResumeMode", 0);
                // commit writes synchronously, so the values are on disk before the activity
                // finishes.
                editor.commit();

                FragmentPresentationBlue.checkDollarSign = true;

                getActivity().finish();
            }
            break;

            case R.id.button_Save: {
                // Unlike Cancel, Save stores the sound flags, and it uses apply, which writes in
                // the background after the in-memory values are updated.
                if(selectedLanguage.length() > 0) {
                    editor.putInt("ResumeMode", 0);
                    editor.putString("Language", selectedLanguage); // value to store
                    editor.putString("tempLanguage",""); // value to store
                    editor.putBoolean("allowedBackgroundMusic", allowedBackgroundMusic);
                    editor.putBoolean("allowedAudioBalls", allowedAudioBalls);
                    editor.putBoolean("allowedJackpotMusic", allowedJackpotMusic);
                    editor.apply();

                    getActivity().finish();
                }
                else {
                    // With an empty suffix the lookup name is just "Error_language"; if no such
                    // resource exists it falls back to "Error_language_en".
                    Toast.makeText(getActivity(), getStringResource( "Error_language", selectedLanguage), Toast.LENGTH_LONG).show();
                }
            }
            break;

            case R.id.btnSoundControl:  {

                // The panel's visibility decides the direction, so each press flips it between
                // shown and hidden.
                if(layoutAudio.getVisibility() == View.VISIBLE){
                    collapse(layoutAudio);
                }
                else {
                    expand(layoutAudio);
                }

            }
            break;
        }
    }

    /**
     * Maps a language suffix to its spinner position, e.g. "_sr" gives 2 and "_de" gives 4; any
     * other suffix keeps the default 1, which is English.
     */
    private int getLanguageSelection(String language) {
        int selection = 1;

        switch(language) {
            case "_en": {
                selection = 1;
            }
            break;

            case "_sr": {
                selection = 2;
            }
            break;

            case "_ba": {
                selection = 3;
            }
            break;

            case "_de": {
                selection = 4;
            }
            break;
        }

        return  selection;
    }

    /**
     * Measures the panel's natural height, shows it at height 0, then grows it over 400 ms in
     * proportion to the animation time. With a target of 300 px it is 150 px halfway through. On
     * the last frame the height becomes WRAP_CONTENT so the panel can still resize afterwards.
     */
    private void expand(final View v) {
        v.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? RelativeLayout.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(400);
        v.startAnimation(a);
    }


    /**
     * Starts from the last measured height and shrinks over 400 ms, e.g. 300 px at time 0.25
     * becomes 300 - 75 = 225 px. On the last frame the panel becomes GONE instead of taking height
     * 0; expand resets the height to 0 before showing it again.
     */
    private void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(400);
        v.startAnimation(a);
    }

    /**
     * Builds the resource name from the key and suffix, e.g. "save" and "_sr" give "save_sr". If
     * that name is missing it retries with "_en", e.g. "save_en". If that is missing too, it sends
     * a report naming res_Language and the key, and returns an empty string.
     */
    private String getStringResource( String resource, String language) {
        String currentString = "";

        int resID = getResources().getIdentifier(resource + language, "string", getActivity().getPackageName());

        if(resID == 0) {
            Log.wtf("Error Res", resource);
            resID = getResources().getIdentifier(resource + "_en", "string", getActivity().getPackageName());
        }

        if(resID != 0) {
            currentString = getResources().getString(resID);
        }
        else {
            new SendEmail(getActivity(), "App - Res 0", "Choosen language: " + res_Language + "\nNo resource for: " + resource);
        }

        return currentString;
    }

}
