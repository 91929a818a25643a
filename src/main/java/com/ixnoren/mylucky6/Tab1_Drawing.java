/*
 * Hosts the drawing tab: it inflates a layout with a credit, bet and win bar, a ticket list and a
 * play button, and sizes their text and padding from the screen width. Once the activity-wide
 * AppConfigViewModel reports a presentation design, it places one of two child presentation
 * fragments into the frame container. It forwards resume and stop to whichever child exists. Its
 * views, language suffix, preferences and editor are exposed through getters.
 */
package com.ixnoren.mylucky6;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnoren.mylucky6.fragments.FragmentPresentationBlue;
import com.ixnoren.mylucky6.fragments.FragmentPresentationClassic;
import com.ixnoren.mylucky6.rest.RestGetDrawingTickets;
import com.ixnoren.mylucky6.viewmodel.AppConfigViewModel;

public class Tab1_Drawing extends Fragment {

    /**
     * At most one of these is set, because initChildFragment creates a child only while both are
     * null, so the first usable design value decides the child for this fragment instance.
     */
    private FragmentPresentationClassic fragmentPresentationClassic;
    private FragmentPresentationBlue fragmentPresentationBlue;
    /**
     * Obtained with the activity as scope, so every fragment of that activity that asks for it
     * shares one instance.
     */
    private AppConfigViewModel appConfigViewModel;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private String res_Language;

    private RelativeLayout layoutBetStats;
    private FrameLayout layoutDrawingTickets;
    private SwipeRefreshLayout swipeRefreshDrawing;
    private RecyclerView ticketDrawingList;

    private TextView txvCreditHolder, txvCreditValue,
            txvBetHolder, txvBetValue,
            txvWinHolder, txvWinValue;

    private ImageView imvExclamationMark;

    private Button btnPlay;

    private LinearLayoutManager layoutManager;

    /**
     * Pixel sizes of the display; setElements reads only screenWidth.
     */
    private int screenWidth, screenHeight;

    private RestGetDrawingTickets restDrawingTickets;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.wtf("Tab1_drawing", "OnCreate method call");

        View view = inflater.inflate(R.layout.fragment_presentation_default, container, false);

        prefs = getContext().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Language suffix of the saved choice, defaulting to "_en" when none is stored.
        res_Language = prefs.getString("Language", "_en");



        layoutBetStats = (RelativeLayout) view.findViewById(R.id.layoutBetStats);
        layoutDrawingTickets = (FrameLayout) view.findViewById(R.id.frameDrawingTickets);

        btnPlay = (Button) view.findViewById(R.id.emptyButton);

        swipeRefreshDrawing = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshDrawing);

        txvCreditHolder = (TextView) view.findViewById(R.id.creditString);
        txvCreditValue = (TextView) view.findViewById(R.id.creditValue);

        txvBetHolder = (TextView) view.findViewById(R.id.betHolder);
        txvBetValue = (TextView) view.findViewById(R.id.betValue);

        txvWinHolder = (TextView) view.findViewById(R.id.winHolder);
        txvWinValue = (TextView) view.findViewById(R.id.winValue);

        imvExclamationMark = (ImageView) view.findViewById(R.id.exclamationMark);

        ticketDrawingList = (RecyclerView) view.findViewById(R.id.ticketDrawingList);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ticketDrawingList.setLayoutManager(layoutManager);
        // Item moves animate over 400 ms, while change animations are turned off so an updated
        // ticket row is redrawn in place without a crossfade.
        ticketDrawingList.getItemAnimator().setMoveDuration(400);
        ((SimpleItemAnimator)ticketDrawingList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Below a smallest-width value of 540, real display metrics are used on API 17 and newer,
        // which include system decorations; if that method is missing at runtime, the app's
        // display metrics are used instead.
        if (getActivity().getResources().getInteger(R.integer.smallestWidth) < 540) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)  {
                Display display = getActivity().getWindowManager().getDefaultDisplay();

                // includes window decorations (statusbar bar/menu bar)
                try {
                    DisplayMetrics realMetrics = new DisplayMetrics();
                    display.getRealMetrics(realMetrics);
                    screenWidth = realMetrics.widthPixels;
                    screenHeight = realMetrics.heightPixels;
                }
                catch (NoSuchMethodError e) {
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                    screenHeight = getResources().getDisplayMetrics().heightPixels;
                }

            } else { // less than API 17
                // Does not include window decorations (statusbar bar/menu bar)
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
        }
        else {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }

        appConfigViewModel = ViewModelProviders.of(getActivity()).get(AppConfigViewModel.class);

        // The view lifecycle is the owner, so the observer stops when this fragment's view is
        // destroyed.
        subscribeAppConfigObserver();

        // sizes and paddings scaled to the screen width
        setElements();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(fragmentPresentationClassic != null) {
            fragmentPresentationClassic.onResume();
        }

        if(fragmentPresentationBlue != null) {
            fragmentPresentationBlue.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(fragmentPresentationClassic != null) {
            fragmentPresentationClassic.onStop();
        }

        if(fragmentPresentationBlue != null) {
            fragmentPresentationBlue.onStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void subscribeAppConfigObserver() {
        // The view lifecycle is the owner, so the observer is removed when this fragment's view
        // is destroyed.
        appConfigViewModel.getPresentationDesign().observe(getViewLifecycleOwner(), appConfigObserver);
    }

    /**
     * Null values are ignored; any other value is handed to initChildFragment.
     */
    private final Observer<Integer> appConfigObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            if(integer != null) {
                initChildFragment(integer);
            }
        }
    };

    /**
     * Design 20 selects the blue presentation and designs 1 or 2 select the classic one. For any
     * other value the transaction is still added to the back stack and committed without a
     * replace, and both fields stay null, so a later value can still create a child.
     */
    private void initChildFragment(int design) {
        Log.wtf("testdesign", "Presentation design inside initChildFragment: " + design);
        if (fragmentPresentationClassic == null && fragmentPresentationBlue == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            if (design == 20) {
                fragmentPresentationBlue = new FragmentPresentationBlue();
                // replace the FrameLayout with new Fragment
                transaction.replace(R.id.frame_container, fragmentPresentationBlue);
            }
            else if (design == 1 || design == 2) {
                fragmentPresentationClassic = new FragmentPresentationClassic();
                // replace the FrameLayout with new Fragment
                transaction.replace(R.id.frame_container, fragmentPresentationClassic);
            }

            transaction.addToBackStack(null);

            transaction.commit();
        }
    }

    /**
     * Text sizes and paddings are fixed fractions of the screen width in pixels, truncated to int.
     * For a width of 1280, holder text is 22 px with a 16 px left padding, credit value text is 24
     * px, and the play button text is 34 px.
     */
    private void setElements() {
        txvCreditHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0171875));
        txvCreditHolder.setPadding((int)(screenWidth * 0.0125), 0, 0, 0);

        txvCreditValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.01875));
        txvCreditValue.setPadding(0, 0, (int)(screenWidth * 0.0171875), 0);

        txvBetHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0171875));
        txvBetHolder.setPadding((int)(screenWidth * 0.0125), 0, 0, 0);

        txvBetValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0171875));
        txvBetValue.setPadding(0, 0,(int)(screenWidth * 0.0078125), 0);

        txvWinHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0171875));
        txvWinHolder.setPadding((int)(screenWidth * 0.0125), 0, 0, 0);

        txvWinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0171875));
        txvWinValue.setPadding(0, 0,(int)(screenWidth * 0.0078125), 0);

        // Side padding is 0.3125% of the width and vertical padding 0.46875%, e.g. 4 px and 6 px
        // at a width of 1280.
        layoutDrawingTickets.setPadding((int)(screenWidth * 0.003125), (int)(screenWidth * 0.0046875),
                (int)(screenWidth * 0.003125),(int)(screenWidth * 0.0046875));

        btnPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0265625));
    }

    /**
     * This and the other view getters return views found in onCreateView, so they are null before
     * the view is created.
     */
    public RelativeLayout getLayoutBetStats() {
        return layoutBetStats;
    }

    public FrameLayout getLayoutDrawingTickets() {
        return layoutDrawingTickets;
    }

    public SwipeRefreshLayout getSwipeRefreshDrawing() {
        return swipeRefreshDrawing;
    }

    public RecyclerView getRecyclerView() {
        return ticketDrawingList;
    }

    public Button getBtnPlay() {
        return btnPlay;
    }

    public ImageView getImvExclamationMark() {
        return imvExclamationMark;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public TextView getTxvCreditHolder() {
        return txvCreditHolder;
    }

    public TextView getTxvCreditValue() {
        return txvCreditValue;
    }

    public TextView getTxvBetHolder() {
        return txvBetHolder;
    }

    public TextView getTxvBetValue() {
        return txvBetValue;
    }

    public TextView getTxvWinHolder() {
        return txvWinHolder;
    }

    public TextView getTxvWinValue() {
        return txvWinValue;
    }

    public RestGetDrawingTickets getRestDrawingTickets() {
        return restDrawingTickets;
    }

    public String getRes_Language() {
        return res_Language;
    }

    /**
     * The preferences and editor are the same objects this fragment created, so writes made
     * through the editor share its pending changes.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }
}
