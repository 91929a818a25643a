/*
 * Shows the player's profile (name, email, credit, total payout) and a paged, date-filtered list
 * of past tickets fetched from the server. The host activity drives it through the communicator
 * callbacks registered in onAttach and supplies session data through ProfileTabListener, while
 * RestGetHistoryTickets answers into onGetHistoryTickets or onRestError. The chosen date is kept
 * as a yyyy-MM-dd string and reused by first-page loads (date change, pull-to-refresh,
 * initiateHistoryRefresh) and by the scroll listener that requests further pages. Three shared
 * flags coordinate these paths: loadingHistory blocks overlapping page loads, needClearHistory
 * decides whether the next response replaces the list, and isDateAllowed stops requests for future
 * dates.
 */
package com.ixnoren.mylucky6;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnoren.mylucky6.Adapter.Adapter_HistoryTicket;
import com.ixnoren.mylucky6.model.Communicator_Tab3_Profile;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.User;
import com.ixnoren.mylucky6.rest.RestGetHistoryTickets;
import com.android.volley.VolleyError;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONObject;

public class Tab3_Profile extends Fragment implements View.OnClickListener, Communicator_Tab3_Profile,
                                        Adapter_HistoryTicket.HistoryStackListener, RestGetHistoryTickets.RestHistoryTicketsListener,
                                        SwipeRefreshLayout.OnRefreshListener{

    private TextView      txvName, txvNameTitle, txvEmailTitle, txvEmailValue, txvTotalPayoutTitle,
                          txvTotalPayoutValue, txvCreditState, txvCreditTitle, txvEmptyList;
    private TextView      txvProfileTitle, txvHistoryTitle,txvRankValue, txvRankTitle, txvTermsConfirmed,txvDate;
    private Button        btnEditProfile;
    private ImageButton   btnDatePicker;
    private ImageView     imvTransparentOverlay, imvHistoryOverlay, imvGLogo;
    /**
     * Request date in yyyy-MM-dd form, written only by getFormattedDate and sent with every
     * history request until another date is picked.
     */
    private String        dateFormated;

    /**
     * Opened in onCreateView; onResume rereads the language from it, so onResume must not run
     * before onCreateView has assigned it.
     */
    private SharedPreferences prefs;

    private SwipeRefreshLayout swipeRefreshHistory;

    private RecyclerView recyclerView;
    private RestGetHistoryTickets restHistoryTickets;
    /**
     * visibleThreshold is how close to the end the last visible row must be before the next page
     * is requested; the other two are refreshed on every scroll event.
     */
    private int visibleThreshold = 2, lastVisibleItem, totalItemCount;
    /**
     * Set by the scroll listener when it starts a page load and cleared only in
     * onGetHistoryTickets and onRestError, so at most one scroll-triggered load is pending at a
     * time.
     */
    private boolean loadingHistory = false;
    /**
     * When true, the next successful response empties the list before adding rows;
     * onGetHistoryTickets resets it so later pages append instead.
     */
    private boolean needClearHistory = true;
    /**
     * False after a future date is selected; the scroll listener, onRefresh and
     * initiateHistoryRefresh all send no request while it is false.
     */
    private boolean isDateAllowed = true;

    private Adapter_HistoryTicket adapterTickets;

    // Language
    private String res_Language = "";

    //Implemented by the host activity
    public interface ProfileTabListener{
       void startCalendarDialog();
       void initializeGLogin();
       void showWarningMessage(int messageId);
       void showMessageCopyTicket(Item_DrawingTicket historyTicket);
       boolean isMainWarningShowing();
       String getUserName();
       boolean getIsLoggedIn();
       int getCurrentEvent();
       User getUser_2();

       void logMeOut();

       ItemServerParams getParamsTimeInfo();

       int getCurrentFocusedPage();

       String getColorNameByModulus(int number);

       int getRefreshCounter();
    }

    /**
     * Assigned from the attaching context; every callback in this class assumes it is set.
     */
    private ProfileTabListener listener;

    // -------------------- Overridden methods ---------------------- //

    @Override
    public void onAttach(Context context) {
        // Both casts throw ClassCastException unless the host is an ActivityMain_Tabs that also
        // implements ProfileTabListener; registering as communicator lets the activity push
        // credit, login and date changes here.
        super.onAttach(context);
        ((ActivityMain_Tabs)context).communicator_Tab3_Profile = this;
        listener = (ProfileTabListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflaterInit, @Nullable ViewGroup containerInit,
                             @Nullable Bundle savedInstanceState) {

        //RETURN NEW VIEW
        View rootView = inflaterInit.inflate(R.layout.tab3_profile, containerInit, false);

        // Language falls back to "_en" when nothing is stored under "Language".
        prefs = getActivity().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        res_Language = prefs.getString("Language", "_en");

        //Component region
        txvDate             = rootView.findViewById(R.id.profileDateText);

        txvNameTitle        = rootView.findViewById(R.id.profileNameTitle);
        txvEmailTitle       = rootView.findViewById(R.id.profileEmailTitle);
        txvRankTitle        = rootView.findViewById(R.id.profileRankTitle);
        txvTotalPayoutTitle = rootView.findViewById(R.id.profileTotalPayout);
        txvCreditTitle      = rootView.findViewById(R.id.profileCredit);

        txvName            = rootView.findViewById(R.id.profileNickName);
        txvEmailValue      = rootView.findViewById(R.id.profileEmail);
        txvRankValue       = rootView.findViewById(R.id.profileRank);
        txvTotalPayoutValue= rootView.findViewById(R.id.profileTotalPayoutNum);
        txvCreditState     = rootView.findViewById(R.id.profileCreditNum);

        txvEmptyList       = rootView.findViewById(R.id.emptyList);
        txvProfileTitle    = rootView.findViewById(R.id.profileTitle);
        txvHistoryTitle    = rootView.findViewById(R.id.historyTitle);
        txvTermsConfirmed  = rootView.findViewById(R.id.termsConfirmed);
        txvTermsConfirmed.setOnClickListener(this);


        imvTransparentOverlay = rootView.findViewById(R.id.transparentOverlay);
        imvHistoryOverlay     = rootView.findViewById(R.id.historyOverlay);
        imvGLogo              = rootView.findViewById(R.id.g_logo);

        btnDatePicker = rootView.findViewById(R.id.buttonCalendar);
        btnDatePicker.setOnClickListener(this);

        btnEditProfile = rootView.findViewById(R.id.buttonEditProfile);
        btnEditProfile.setOnClickListener(this);

        swipeRefreshHistory = rootView.findViewById(R.id.swipeRefreshHistory);
        swipeRefreshHistory.setOnRefreshListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerHistory);

        //Get LayoutManager for correct display, orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);

        //Initialize stack
        adapterTickets = new Adapter_HistoryTicket(getContext(), this, res_Language);

        // Tickets are added to adapterTickets directly while the RecyclerView holds the wrapper
        // chain; with setFirstOnly(false) the alpha animation replays whenever a row is bound, not
        // only the first time it appears.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapterTickets);
        alphaAdapter.setFirstOnly(false);

        recyclerView.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
        //Initiate REST server class for REST requests
        restHistoryTickets = new RestGetHistoryTickets(getContext(), this);

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Update language
        res_Language = prefs.getString("Language", "_en");

        //Update CURRENT DATE

        Calendar date= Calendar.getInstance();

        // Resets the display and request date to today on every resume, which also rewrites the
        // date label.
        dateFormated = getFormattedDate(date);
        adapterTickets.updateLanguage(res_Language);

        // Forces the next response to replace the list, so reopening the tab never appends to
        // tickets from an earlier session or date.
        needClearHistory = true;

        // Runs before the login branch below, because it puts the button back to the logged-out
        // text and shows the logo; the logged-in branch then overrides both.
        setStringsLanguage();

        // Added on each resume and removed in onStop, so resumes never stack duplicate listeners.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Loads the next page once the last visible position is within the threshold of
                // the end, e.g. 10 items with row 8 visible gives 10 <= 8 + 2.
                if (!loadingHistory
                        && (totalItemCount <= (lastVisibleItem + visibleThreshold))
                        && listener.getIsLoggedIn()) {

                    // Set even if the date is not allowed and no request goes out; the flag then
                    // stays set until a response or error resets it.
                    loadingHistory = true;

                    ItemServerParams serverParams = listener.getParamsTimeInfo();

                    if(isDateAllowed) {
                        // An empty list asks for the first page with offset 0 and last ticket ID
                        // "0"; otherwise the current count and the last ticket's ID tell the
                        // server where to continue.
                        if (adapterTickets.getItemCount() == 0) {

                            restHistoryTickets.getHistoryTickets(listener.getUserName(), dateFormated,
                                    listener.getCurrentEvent() - 1,
                                    adapterTickets.getItemCount(), String.valueOf(0),
                                                                serverParams.getGroupID(), serverParams.getLocationID(), String.valueOf(serverParams.getIsGroupAndroid()));
                        } else {

                            Item_DrawingTicket savedTicket = adapterTickets.getTicketAtPosition(adapterTickets.getItemCount() - 1);

                            restHistoryTickets.getHistoryTickets(listener.getUserName(), dateFormated,
                                    listener.getCurrentEvent() - 1,
                                    adapterTickets.getItemCount(),
                                    savedTicket.getTicketID(),
                                    serverParams.getGroupID(), serverParams.getLocationID(), String.valueOf(serverParams.getIsGroupAndroid()));
                            //Null item serves as the loading placeholder
                            adapterTickets.addTicket(null);

                            // Notifying only the new last position lets the animated wrappers
                            // insert the placeholder row without rebinding the whole list.
                            adapterTickets.notifyItemInserted(adapterTickets.getItemCount() - 1);
                        }
                    }
                }
            }
        });

        //If logged in
        if (listener.getIsLoggedIn()) {

            User userLogged = listener.getUser_2();

            // An empty stored name shows the localized default name instead of a blank field.
            if(userLogged.getName().equals(""))
                txvName.setText(getStringResource("Name_default"));
            else
                txvName.setText(userLogged.getName());
            txvEmailValue.setText(userLogged.getEmail());

            imvTransparentOverlay.setVisibility(View.GONE);
            imvHistoryOverlay.setVisibility(View.GONE);

            btnEditProfile.setText(getStringResource("Log_out"));
            imvGLogo.setVisibility(View.GONE);

            // Requests today's history when the profile tab is the focused page; otherwise the
            // date is only stored for later loads.
            onUpdateHistoryDate(date);

        }else {
            imvHistoryOverlay.setVisibility(View.VISIBLE);
            imvTransparentOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop(){
        super.onStop();

        // Pairs with the listener added in onResume so no page loads are triggered while the
        // fragment is stopped.
        recyclerView.clearOnScrollListeners();

        try {
            // A NullPointerException thrown while cancelling is logged and not propagated, so
            // stopping the fragment does not crash.
            restHistoryTickets.cancelRequest();

        } catch (NullPointerException e) {
            Log.wtf("OnStopTab3", "Null OnStop");
        }
    }


    // ----------- Language Management --------- //

    private void setStringsLanguage(){

        txvProfileTitle.setText(getStringResource("Profile"));
        txvNameTitle.setText(getStringResource("Name"));
        txvEmailTitle.setText(getStringResource("Email"));
        txvRankTitle.setText(getStringResource("Rank"));
        txvTotalPayoutTitle.setText(getStringResource("Total_paid_out"));

        // Logged-out defaults; the login flows (onResume, onJustLoggedIn) replace them after this
        // runs.
        btnEditProfile.setText(getStringResource("Login"));
        imvGLogo.setVisibility(View.VISIBLE);
        txvCreditTitle.setText(getStringResource("Currency_credit") + ":");

        // Placeholder amounts match the comma-decimal form priceToString produces, so
        // onClickTicket can parse either one.
        txvTotalPayoutValue.setText("0,00"+" "+ getStringResource("Currency_credit"));
        txvCreditState.setText("0,00"+" "+ getStringResource("Currency_credit"));

        txvTermsConfirmed.setText(getStringResource("Warning_terms_full"));

        txvHistoryTitle.setText(getStringResource("History"));
        // The empty-list text is only reset when no tickets are shown, leaving visibility to
        // historyStackListener.
        if(adapterTickets.getItemCount()==0)
            txvEmptyList.setText(getStringResource("No_tickets_date"));

    }


   // ------------------- Click Listener ----------------- //

    @Override
    public void onClick(View v) {

        switch (v.getId()){

           case R.id.buttonCalendar:
               // The calendar is offered only to logged-in users and never while the host shows
               // its main warning.
               if(!listener.isMainWarningShowing() && listener.getIsLoggedIn())
                    listener.startCalendarDialog();
           break;

            case R.id.termsConfirmed:
                //Show terms and conditions
                listener.showWarningMessage(13); //Terms
            break;

           case R.id.buttonEditProfile:
               // Ignored while the main warning is up, so a second dialog cannot open over it;
               // logged-in users get the log-out prompt, others start sign-in.
               if(!listener.isMainWarningShowing()) {

                   if (listener.getIsLoggedIn()) {

                       listener.showWarningMessage(4); //LOG OUT
                   } else {

                       listener.initializeGLogin();
                   }
               }
            break;
       }

   }

   @Override
   public void historyStackListener(boolean inputEmpty) {
       // Called by the adapter with whether its list is empty, which shows or hides the empty-list
       // text.
       txvEmptyList.setVisibility(inputEmpty?View.VISIBLE:View.GONE);
   }

   @Override
   public void onUpdateHistoryDate(Calendar currentDate) {

        // Load data for this date; dates after today are not allowed

       dateFormated = getFormattedDate(currentDate);

       // The date string is updated before the login check, so a later scroll or refresh uses the
       // new date even if nothing is loaded now.
       if(listener.getIsLoggedIn()) {

           // History is fetched only when the host reports focused page 2; on other pages only the
           // date label and request date change.
           if (listener.getCurrentFocusedPage() == 2) {

               int selectedDay = currentDate.get(Calendar.DAY_OF_YEAR),
                   selectedYear = currentDate.get(Calendar.YEAR);

               Calendar currentDatte= Calendar.getInstance();
               int currentDay = currentDatte.get(Calendar.DAY_OF_YEAR),
                   currentYear = currentDatte.get(Calendar.YEAR);

               // Compares year first, then day of year: selected day 40 against today 39 in the
               // same year is future, and any day of next year is future even if its day number is
               // lower.
               if (selectedYear > currentYear || (selectedYear == currentYear && selectedDay > currentDay)) {
                   // For a future date the spinner stops, the list empties and needClearHistory is
                   // cleared, so no request is pending and nothing is waiting to clear.
                   isDateAllowed = false;
                   swipeRefreshHistory.setRefreshing(false);
                   needClearHistory = false;
                   adapterTickets.findSpinnerAndRemove();

                   adapterTickets.clearDrawingStack();

               } else {
                   // A new date always replaces the list: the first page is requested with offset
                   // 0 and ID "0", and the response clears the old rows.
                   needClearHistory = true;

                   //Rest call start
                   ItemServerParams serverParams = listener.getParamsTimeInfo();
                   restHistoryTickets.getHistoryTickets(listener.getUserName(),
                           dateFormated,
                           listener.getCurrentEvent() - 1,
                           0, String.valueOf(0),
                           serverParams.getGroupID(), serverParams.getLocationID(), String.valueOf(serverParams.getIsGroupAndroid()));

                   isDateAllowed = true;

                   // The spinner stays on until onGetHistoryTickets or onRestError turns it off.
                   swipeRefreshHistory.setRefreshing(true);
               }
           }
       }else {
           imvTransparentOverlay.setVisibility(View.GONE);
           imvHistoryOverlay.setVisibility(View.VISIBLE);
       }
   }

   @Override
   public void onUpdateCreditState(double credit) {
        // Both overloads format through priceToString, so 12.5 is shown as "12,50" followed by the
        // localized currency word.
        txvCreditState.setText(priceToString(credit) + " " + getStringResource("Currency_credit"));
   }

   @Override
   public void onUpdateCreditState(double credit, double payout) {
        txvCreditState.setText(priceToString(credit) + " " + getStringResource("Currency_credit"));
        txvTotalPayoutValue.setText(priceToString(payout) + " " + getStringResource("Currency_credit"));
   }

   @Override
   public void onGetHistoryTickets(JSONObject jObjectTickets) {

       // Runs before any new rows are appended, including on error paths inside the try block.
       adapterTickets.findSpinnerAndRemove();

       try{
           Log.wtf("HistoryTickets",jObjectTickets.toString());

           // Only the first response after a reset clears the list; clearing the flag here makes
           // later scroll pages append.
           if(needClearHistory) {
               needClearHistory  = false;
               adapterTickets.clearDrawingStack();
           }

           // Check for success tag
           int success = jObjectTickets.getInt("success");
           if(success  == 1) {

               // Each ticket's fields are flat keys suffixed with its 1-based index, e.g. for i =
               // 3 "ID3", "Pay_in3" and "n103" for the tenth number.
               int numberOfRetrievedDrawings = jObjectTickets.getInt("rows");

               for(int i = 1; i<=numberOfRetrievedDrawings; i++){

                   Item_DrawingTicket drawingTicket = new Item_DrawingTicket();

                   drawingTicket.setTicketID(jObjectTickets.getString("ID"+i));
                   drawingTicket.setBarcodeID(jObjectTickets.getString("Ticket_CheckID"+i));

                   drawingTicket.setEvent(jObjectTickets.getString("Event"+i));
                   // Pay_in is kept both as a number, used by onClickTicket's credit check, and as
                   // the raw server text for display.
                   drawingTicket.setPayin(Double.parseDouble(jObjectTickets.getString("Pay_in"+i)));
                   drawingTicket.setPayingText(jObjectTickets.getString("Pay_in"+i));
                   drawingTicket.setPayout(jObjectTickets.getString("Payout"+i));

                   drawingTicket.setNumbersCount(jObjectTickets.getString("NumbersCount"+i));

                   drawingTicket.setN1(jObjectTickets.getString("n1"+i));
                   drawingTicket.setN2(jObjectTickets.getString("n2"+i));
                   drawingTicket.setN3(jObjectTickets.getString("n3"+i));
                   drawingTicket.setN4(jObjectTickets.getString("n4"+i));
                   drawingTicket.setN5(jObjectTickets.getString("n5"+i));
                   drawingTicket.setN6(jObjectTickets.getString("n6"+i));
                   drawingTicket.setN7(jObjectTickets.getString("n7"+i));
                   drawingTicket.setN8(jObjectTickets.getString("n8"+i));
                   drawingTicket.setN9(jObjectTickets.getString("n9"+i));
                   drawingTicket.setN10(jObjectTickets.getString("n10"+i));

                   //Check if color was set to null
                   if(jObjectTickets.getString("FirstColor1"+i).equals("null")){
                       drawingTicket.setFirstColor1("null");
                   }else {
                       drawingTicket.setFirstColor1(listener.getColorNameByModulus(jObjectTickets.getInt("FirstColor1" + i)));
                   }

                   //Check if color was set to null
                   if(jObjectTickets.getString("FirstColor2"+i).equals("null")){
                       drawingTicket.setFirstColor2("null");
                   }else {
                       drawingTicket.setFirstColor2(listener.getColorNameByModulus(jObjectTickets.getInt("FirstColor2" + i)));
                   }

                   //Check if color was set to null
                   if(jObjectTickets.getString("FirstColor3"+i).equals("null")){
                       drawingTicket.setFirstColor3("null");
                   }else {
                       drawingTicket.setFirstColor3(listener.getColorNameByModulus(jObjectTickets.getInt("FirstColor3" + i)));
                   }

                   //Check if color was set to null
                   if(jObjectTickets.getString("FirstColor4"+i).equals("null")){
                       drawingTicket.setFirstColor4("null");
                   }else {
                       drawingTicket.setFirstColor4(listener.getColorNameByModulus(jObjectTickets.getInt("FirstColor4" + i)));
                   }

                   drawingTicket.setFirstHighLow(jObjectTickets.getString("FirstHighLow"+i));
                   drawingTicket.setFirstEvenOdd(jObjectTickets.getString("FirstEvenOdd"+i));
                   drawingTicket.setProballsSum(jObjectTickets.getString("PreballSumEvenOdd"+i));

                   drawingTicket.setEvenVsOdd(jObjectTickets.getString("DrawEvenOdd"+i));

                   // First match decides the row layout: tickets with numbers get 1, a first color
                   // gives 2, high/low, even/odd or draw even/odd give 3, preball sum gives 4; if
                   // every field is "null" no view type is set here.
                   if(drawingTicket.getNumbersCount()>0)
                       drawingTicket.setViewType(1);
                   else if(!drawingTicket.getFirstColor1().equals("null"))
                       drawingTicket.setViewType(2);
                   else if(!drawingTicket.getFirstHighLow().equals("null"))
                       drawingTicket.setViewType(3);
                   else if(!drawingTicket.getFirstEvenOdd().equals("null"))
                       drawingTicket.setViewType(3);
                   else if(!drawingTicket.getEvenVsOdd().equals("null"))
                       drawingTicket.setViewType(3);
                   else if(!drawingTicket.getProballsSum().equals("null"))
                       drawingTicket.setViewType(4);

                   //Parse Metadata
                   try {

                       // Metadata is a JSON object encoded as a string inside the response; a
                       // missing key or malformed text sets both tax IDs to null instead of
                       // failing the ticket.
                       String metadataString = jObjectTickets.getString("Metadata" + i);

                       JSONObject jsonMeta = new JSONObject(metadataString);

                       if(jsonMeta.has("ticketTaxGuidPayIn"))
                           drawingTicket.setTicketTaxGuidPayin(jsonMeta.getString("ticketTaxGuidPayIn"));

                       if(jsonMeta.has("ticketTaxGuidPayout"))
                           drawingTicket.setTicketTaxGuidPayout(jsonMeta.getString("ticketTaxGuidPayout"));

                   }catch (Exception exMetadata){
                       drawingTicket.setTicketTaxGuidPayin(null);
                       drawingTicket.setTicketTaxGuidPayout(null);
                   }

                   // Added and announced one row at a time so each insertion animates; a JSON
                   // error partway leaves the earlier tickets of this page in place.
                   adapterTickets.addTicket(drawingTicket);
                   adapterTickets.notifyItemInserted(adapterTickets.getItemCount() - 1);

               }

           }else if(success == 4){
               // Success code 4 adds nothing; any code other than 1 leaves the list as it is.
               Log.wtf("ResponseHistory","Loaded all data for this day");
           }

           // Reset on every outcome, including the catch below, so scrolling can request again
           // after this response.
           loadingHistory = false;

       }catch (Exception ex){
           Log.d("GetDrawingTickets", jObjectTickets.toString());
           ex.printStackTrace();
           loadingHistory = false;
       }

       // Runs after parsing whatever the outcome, ending both pull-to-refresh and date-change
       // spinners.
       swipeRefreshHistory.setRefreshing(false);
   }

   @Override
   public void onRestError(VolleyError error, String restIdCall) {
       if(error!=null)
           Log.wtf("volleyErrorr",error.toString()+", restId: "+restIdCall);

       swipeRefreshHistory.setRefreshing(false);
      // Clearing this lets the next scroll retry the page that failed.
      loadingHistory = false;
      swipeRefreshHistory.setRefreshing(false);
      recyclerView.post(adapterTickets::findSpinnerAndRemove); // posted: without network this runs before the scroll listener appends the row
   }

   @Override
   public void onRefresh() {
       // Pull-to-refresh reloads only when the host's refresh counter exceeds 10, the user is
       // logged in and the date is not in the future; otherwise the spinner is stopped at once.
       if(listener.getRefreshCounter() > 10 && listener.getIsLoggedIn() && isDateAllowed) {

           Log.wtf("onRefresh", "true");
           // The refreshed first page replaces the list instead of being appended to it.
           needClearHistory = true;

           ItemServerParams serverParams = listener.getParamsTimeInfo();
           //Rest call start
           restHistoryTickets.getHistoryTickets(listener.getUserName(),
                   dateFormated,
                   listener.getCurrentEvent() - 1,
                   0, String.valueOf(0),
                   serverParams.getGroupID(), serverParams.getLocationID(), String.valueOf(serverParams.getIsGroupAndroid()));
       }else{
           Log.wtf("onRefresh", "false");

           swipeRefreshHistory.setRefreshing(false);
       }
   }

   @Override
   public void initiateHistoryRefresh() {

        // Refetches only while needClearHistory is set, e.g. after setPlayedNewTickets or
        // onResume; a successful response clears the flag, so repeated calls fetch nothing until
        // the list is marked stale again.
        if(needClearHistory && listener.getIsLoggedIn() && isDateAllowed) {
            //Rest request on return
            ItemServerParams serverParams = listener.getParamsTimeInfo();
            restHistoryTickets.getHistoryTickets(listener.getUserName(),
                    dateFormated,
                    listener.getCurrentEvent() - 1,
                    0, String.valueOf(0),
                    serverParams.getGroupID(), serverParams.getLocationID(), String.valueOf(serverParams.getIsGroupAndroid()));
        }
   }

   @Override
   public void setPlayedNewTickets() {
       // Only marks the list stale; the reload happens on the next initiateHistoryRefresh, refresh
       // or date change.
       needClearHistory = true;
   }

   @Override
   public void onJustLoggedIn() {

        // The previous user's tickets are removed before the new user's history is requested
        // below.
        adapterTickets.clearDrawingStack();

        User newLoggedUser = listener.getUser_2();

       txvName.setText(newLoggedUser.getName());
       txvEmailValue.setText(newLoggedUser.getEmail());

       // A blank name falls back to a fixed text here, whereas onResume and logMeOut use the
       // Name_default resource.
       if(txvName.getText().toString().equals(""))
           txvName.setText("Lucky Player");

       txvTotalPayoutValue.setText("0,00"+" "+ getStringResource("Currency_credit"));
       txvCreditState.setText("0,00"+" "+ getStringResource("Currency_credit"));

       /*
           Remove overlays
        */
       imvTransparentOverlay.setVisibility(View.GONE);
       imvHistoryOverlay.setVisibility(View.GONE);

       // Loads today's tickets for the new user, subject to the same focused-page and future-date
       // checks.
       onUpdateHistoryDate(Calendar.getInstance());

       // Change button
       btnEditProfile.setText(getStringResource("Log_out"));
       imvGLogo.setVisibility(View.GONE);
       txvTermsConfirmed.setVisibility(View.VISIBLE);
   }

   @Override
   public void editUserData(User user) {
      txvName.setText(user.getName());
      txvEmailValue.setText(user.getEmail());
   }

   @Override
   public void logMeOut() {

        // Restores the logged-out look set by setStringsLanguage and hides the terms link that
        // onJustLoggedIn shows.
        adapterTickets.clearDrawingStack();
        txvTotalPayoutValue.setText("0,00"+" "+ getStringResource("Currency_credit"));
        txvCreditState.setText("0,00"+" "+ getStringResource("Currency_credit"));

        txvEmptyList.setText(getStringResource("No_tickets_date"));

        //Remove name
        txvName.setText(getStringResource("Name_default"));
        txvEmailValue.setText("");

        //Add overlay
        imvTransparentOverlay.setVisibility(View.GONE);
        imvHistoryOverlay.setVisibility(View.VISIBLE);

        // Change button
        btnEditProfile.setText(getStringResource("Login"));
        imvGLogo.setVisibility(View.VISIBLE);
        txvTermsConfirmed.setVisibility(View.GONE);
   }

    @Override
    public void onClickTicket(Item_DrawingTicket historyTicket) {
       // Reads the credit back from the label text: "12,50 Credit" becomes "12.50", i.e. 12.5,
       // which must be at least the ticket's pay-in for the copy dialog to open; otherwise warning
       // 14 is shown.
       if(Double.parseDouble(txvCreditState.getText().toString().replace(",",".")
               .replace(" Credit","").replace(" Kredit","")) >= historyTicket.getPayin()) {
           listener.showMessageCopyTicket(historyTicket);
       }else{
           listener.showWarningMessage(14);
       }
    }

    // ----------------------- Helper methods -------------------- //

    private String getFormattedDate(Calendar date){

        //Create setup for calendar to return date
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);

        // On a format like "5 Mar 2024" the parts are "5", "Mar" and "2024", and the label shows
        // "5.Mar.2024.".
        String[] dateLucky =  df.format(date.getTime()).split(" ");


        txvDate.setText(dateLucky[0]+"."+dateLucky[1]+"."+dateLucky[2]+".");

        /* Parts are day [0], month name [1] and year [2];
           the request needs them as zero-padded numbers
         */

        if(dateLucky[0].length() == 1){
            // Pads a one-digit day, so "5" becomes "05".
            dateLucky[0]="0"+dateLucky[0];
        }

        // The month number comes from the Calendar, not the month name; Calendar.MONTH is
        // zero-based, so March (2) becomes 3 and then "03", making the example "2024-03-05".
        int month = date.get(Calendar.MONTH)+1;
        if(month < 10){ //Means its one char
            dateLucky[1] = "0"+String.valueOf(month);
        }else{
            dateLucky[1] = String.valueOf(month);
        }


        //Put in request format  --> yyyy-MM-dd
        return dateLucky[2]+"-"+dateLucky[1]+"-"+dateLucky[0];
    }

    // --------------------------- Language Management ------------------------------ //


    private String getStringResource(String stringId){

        // Looks up a resource named stringId plus the language suffix, e.g. "Profile_en";
        // getIdentifier returns 0 when no such string exists.
        int resId = getResources().getIdentifier(stringId+res_Language, "string", getContext().getPackageName());
        if (resId == 0) {
            // Fall back to English
            Log.wtf("Error Res",stringId);
            // Falls back to the English variant and returns an empty string if that is missing
            // too, so callers never get null.
            resId = getResources().getIdentifier(stringId+"_en", "string", getContext().getPackageName());
        }
        if (resId != 0) {
            return getResources().getString(resId);
        }
        return "";
    }


    // ------------------------ Function methods ------------ //


    private String priceToString(Double price){
        // DecimalFormat "##.00" always prints two decimals but no leading zero, so 0.5 becomes
        // ".50", then ",50" and finally "0,50"; 1234.5 gives "1234,50" because the pattern has no
        // grouping.
        String newLuckyPrice = priceWithDecimal(price).replace(".",",");

        if(newLuckyPrice.substring(0,1).equals(","))
            newLuckyPrice="0"+newLuckyPrice;

        return newLuckyPrice;
    }

    private String priceWithDecimal (Double price) {
        // Uses the default locale's symbols; where the decimal separator is already a comma, the
        // replace in priceToString changes nothing.
        DecimalFormat formatter = new DecimalFormat("##.00");
        return formatter.format(price);
    }




}
