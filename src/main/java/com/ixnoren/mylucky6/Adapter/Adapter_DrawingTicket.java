/*
 * Shows a list of betting tickets in a RecyclerView and refreshes each ticket's status as numbers
 * are drawn one at a time. Each new number goes through checkIfNumberHit, which records it,
 * updates the shared even and odd counts and the sum of the first five draws, moves number tickets
 * with more hits upward, and rebinds every row. onBindViewHolder picks one of four row layouts
 * from the ticket's view type and works out a pending, won or lost state from that shared draw
 * state. The won amount is shown only once 35 numbers have been drawn. Payouts and jackpot values
 * are written into tickets through ID lookups, and a listener receives copy-icon clicks and an
 * empty-list signal.
 */
package com.ixnoren.mylucky6.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.views.TicketDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ticket rows together with the draw history they are judged against. Everything except
 * the row list itself lasts until clearDrawingStack resets it, so one instance covers one drawing
 * round at a time.
 */
public class Adapter_DrawingTicket extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, colours and string lookups, and cast to Activity when a ticket dialog
     * opens, so it must be an Activity for row clicks to work.
     */
    private Context context;
    /**
     * Called on every bind and from clearDrawingStack, so it must not be null.
     */
    private DrawingStackListener listener;
    /**
     * Rows in display order. addListTickets stores the caller's list object itself rather than a
     * copy, so both sides see the same list.
     */
    private List<Item_DrawingTicket> list_tickets;
    /**
     * Numbers drawn so far, in draw order. checkIfNumberHit keeps out repeats. Its size is the
     * round's progress: 0 means nothing is drawn yet, and 35 turns on the won-amount text.
     */
    private List<Integer> drawnNumbers;
    private LinearLayoutManager layoutManager;
    /**
     * proballsSum is the sum of the first five drawn numbers, or of all of them while fewer than
     * five exist. even and odd count the drawn numbers by parity.
     */
    private int proballsSum, even, odd;
    /**
     * The two luck positions are indexes into drawnNumbers and are replaced on every accepted
     * draw. firstVisibleItem is a snapshot taken just before a row is moved.
     */
    private int luckPosition1, luckPosition2, firstVisibleItem;
    /**
     * Suffix appended to string resource names to choose the language variant, for example "Stake"
     * plus "_en" gives "Stake_en".
     */
    private String res_Language;
    /**
     * Colour names indexed by drawn number modulo 8, so at least eight entries are needed. Reading
     * index 7 in the constructor already fails with fewer. getColorInt compares entries with a
     * lowercased name, so entries must be lowercase to be found.
     */
    private String[] mListColors;


    /**
     * Callback contract for the screen that hosts this adapter. Emptiness is reported with true
     * from clearDrawingStack and after every bind; ticket clicks come from the copy icon of any
     * row type.
     */
    public interface DrawingStackListener{
        void drawingStackListener(boolean isEmpty);
        void onClickTicket(Item_DrawingTicket ticket);
    }

    /**
     * The layout manager is kept so row moves can check whether the list is scrolled to the top
     * and restore that position.
     */
    public Adapter_DrawingTicket(Context context, DrawingStackListener listener, String res_Language, LinearLayoutManager layoutManager, String[] listColors){
        this.context  = context;
        this.listener = listener;
        list_tickets  = new ArrayList<>();
        drawnNumbers  = new ArrayList<>();
        this.layoutManager  = layoutManager;
        proballsSum = 0;
        even = 0;
        odd  = 0;
        luckPosition1 = 0;
        luckPosition2 = 0;
        firstVisibleItem = 0;
        this.res_Language = res_Language;
        // Cloning means later edits to the caller's array do not change the colours used here.
        this.mListColors = listColors.clone();
        // Reading index 7 makes an array with fewer than eight entries throw at construction time.
        Log.wtf("testdesign", "Inside initiate Adapter_DrawingTicket. listColors: " + mListColors.toString() + ", 7th: " + mListColors[7]);
    }

    /**
     * Linear scan of the draw history. It is what keeps drawnNumbers free of duplicates.
     */
    private boolean checkIfAlreadyAdd(int number){
        for(int num : drawnNumbers){
            if(num == number)
                return true;
        }
        return false;
    }

    /**
     * Entry point for each drawn number. lp1 and lp2 are stored as the luck positions. It does
     * nothing when there are no rows or when the number was already recorded. Draws that arrive
     * while the list is empty are therefore never stored.
     */
    public void checkIfNumberHit(int number , int lp1, int lp2){
        if(list_tickets.size() > 0 && !checkIfAlreadyAdd(number)){
            drawnNumbers.add(number);
            Log.wtf("AdapterBalls", drawnNumbers.toString());
            // The element just added is number, so this classifies the new draw. In Java, -3 % 2
            // is -1, so negative odd numbers also land in odd.
            if(drawnNumbers.get(drawnNumbers.size() - 1) % 2 == 0)
                even++;
            else
                odd ++;

            // Overwritten on every accepted draw, so only the latest pair passed in counts.
            luckPosition1 = lp1;
            luckPosition2 = lp2;

            // Example: draws 10, 3 and 40 give size 3 and a sum of 53. Once five numbers exist,
            // later draws fall into default and the sum stays at the first five.
            switch (drawnNumbers.size()){
                case 1:
                    proballsSum = drawnNumbers.get(0);
                    break;
                case 2:
                    proballsSum = drawnNumbers.get(0) + drawnNumbers.get(1);
                    break;
                case 3:
                    proballsSum = drawnNumbers.get(0) + drawnNumbers.get(1) + drawnNumbers.get(2);
                    break;
                case 4:
                    proballsSum = drawnNumbers.get(0) + drawnNumbers.get(1) + drawnNumbers.get(2) + drawnNumbers.get(3);
                    break;
                case 5:
                    proballsSum = drawnNumbers.get(0) + drawnNumbers.get(1) + drawnNumbers.get(2) + drawnNumbers.get(3) + drawnNumbers.get(4);
                    break;
                default:
                    // From the sixth draw onward the sum is recomputed from the same first five
                    // elements, so its value no longer changes.
                    proballsSum = drawnNumbers.get(0) + drawnNumbers.get(1) + drawnNumbers.get(2) + drawnNumbers.get(3) + drawnNumbers.get(4);
                    break;
            }

            // Runs before the rebind because it raises the hit counts that number rows read while
            // binding.
            updateListOrder(number);
            // Every row is rebound because every ticket type may change with a new draw: hits,
            // first-number bets, parity counts and sums.
            notifyItemRangeChanged(0, list_tickets.size());
        }
    }

    /**
     * Does not notify the RecyclerView. The caller must follow with a notify, or with
     * reorderListByType, which calls notifyDataSetChanged.
     */
    public void addTicket(Item_DrawingTicket ticket){
        list_tickets.add(ticket);
    }

    /**
     * Replaces the row list reference, so later edits by either side, including clearDrawingStack,
     * affect the same list.
     */
    public void addListTickets(List<Item_DrawingTicket> list){
        list_tickets = list;
        notifyDataSetChanged();
    }

    /**
     * Index must be within 0 and getItemCount() minus 1, otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public Item_DrawingTicket getTicketAtPosition(int position){
        return list_tickets.get(position);
    }

    // Moves number tickets hit by the drawn number above tickets with fewer hits
    private void updateListOrder(int number){
        // Only rows of view type 1 take part. The hit is counted here, once per accepted draw, and
        // bind code reads it later.
        for(int i=0; i<list_tickets.size(); i++){
            Item_DrawingTicket ticket = list_tickets.get(i);
            if(ticket.getViewType() == 1){
                if(isNumberDrawn(ticket.getTicketNumbers(), number)){
                    ticket.addNumbersHit();
                    // Scans the rows above i and inserts the ticket before the first one with
                    // fewer hits. Example: hits 3, 2, 2 with the last ticket raised to 3 gives j=0
                    // (3 is not above 3), then j=1, so the order becomes 3, 3, 2. Only rows j to
                    // i-1 shift down one place, so rows after i keep their indexes and the outer
                    // loop skips none.
                    if(i > 0){
                        for(int j=0; j<i; j++){
                            Item_DrawingTicket ticketNext = list_tickets.get(j);
                            if(ticket.getNumbersHit() > ticketNext.getNumbersHit()){
                                // Captured before the move. If the top row was fully visible,
                                // scrolling back to 0 after the move keeps the top of the list in
                                // view.
                                firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                                list_tickets.remove(i);
                                list_tickets.add(j, ticket);
                                notifyItemMoved(i ,j);
                                if(firstVisibleItem == 0)
                                    layoutManager.scrollToPosition(0);
                                // Setting j to i makes the loop condition fail after the
                                // increment, so a ticket moves at most once per outer step.
                                j = i;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Insertion sort by ascending view type. Each ticket goes before the first earlier ticket with
     * a larger type, so tickets of equal type keep their relative order. Example: types 5, 1, 4, 1
     * become 1, 5, 4, 1, then 1, 4, 5, 1, then 1, 1, 4, 5. Hit counts play no part here.
     */
    public void reorderListByType(){
        for(int i=1; i<list_tickets.size(); i++){
            Item_DrawingTicket ticket = list_tickets.get(i);
            for(int j=0; j<i; j++){
                Item_DrawingTicket ticket1 = list_tickets.get(j);
                if(ticket.getViewType() < ticket1.getViewType()){
                    list_tickets.remove(i);
                    list_tickets.add(j, ticket);
                    // Ends the inner scan once the ticket is placed, the same way as in
                    // updateListOrder.
                    j = i;
                }
            }
        }
        // A full rebind is used because many rows may have moved and no per-move notifications
        // were sent.
        notifyDataSetChanged();
    }

    public void updateLanguage(String res_Language){
        this.res_Language = res_Language;
        // With no rows there is nothing to redraw. Texts are fetched again through
        // getStringResource on the next bind.
        if(list_tickets.size() > 0)
            notifyDataSetChanged();
    }

    /**
     * Changes only the first ticket with this barcode ID and sends no notify, so the new amount
     * appears on that row's next bind. Example: 0.0 is stored as "0,00", the string that number
     * rows test for a lost result.
     */
    public void updateTicketWonValue(String ID, Double valuePaid){
        for (int i = 0; i < list_tickets.size(); i++) {
            if(list_tickets.get(i).getBarcodeID().equals(ID)){
                list_tickets.get(i).setPayout(priceToString(valuePaid));
                break;
            }
        }
    }

    /**
     * Like the constructor, it copies the array. No rows are rebound, so new colours show only on
     * later binds.
     */
    public void setColorsConfiguration(String[] listColors){
        // Reads index 7 of both arrays, so each must hold at least eight entries.
        mListColors = listColors.clone();
        Log.wtf("testdesign", "Inside Adapter_DrawingTicket setColorsConfiguration. listColors: " + mListColors.toString() + ", 7th: " + mListColors[7] + ", received 7th: " + listColors[7]);
    }

    /**
     * Ends a round: rows, draw history and counters are reset, and the listener is told the list
     * is empty. If the list came from addListTickets, clearing it also empties the caller's list
     * object.
     */
    public void clearDrawingStack(){
        list_tickets.clear();
        drawnNumbers.clear();
        notifyDataSetChanged();
        proballsSum = 0;
        even = 0;
        odd  = 0;
        luckPosition1 = 0;
        luckPosition2 = 0;
        // The only place where the empty-state callback receives true.
        listener.drawingStackListener(true);
    }

    /**
     * Updates every ticket with a matching ID, not just the first. No rebind follows, so the value
     * is visible only through later reads of the ticket.
     */
    public void matchUpdateGlobal(String ID, double globalJP){
        for (Item_DrawingTicket ticket : list_tickets) {
            if(ticket.getBarcodeID().equals(ID))
                ticket.setValueGlobalJP(globalJP);
        }
    }

    /**
     * Same matching rule as matchUpdateGlobal, applied to the local value.
     */
    public void matchUpdateLocal(String ID, double localJP){
        for (Item_DrawingTicket ticket : list_tickets) {
            if(ticket.getBarcodeID().equals(ID))
                ticket.setValueLocalJP(localJP);
        }
    }

    /**
     * Returns true as soon as any row has the same barcode ID. Comparing IDs with equals means a
     * row with a null ID would throw here.
     */
    public boolean checkDoubleTicket(String ID){
        for (Item_DrawingTicket ticket : list_tickets) {
            if(ticket.getBarcodeID().equals(ID))
                return true;
        }
        return false;
    }

    public double getCurrentWon(){
        return 0.0;
    }

    /**
     * The ticket's own view type drives both holder creation and the order in reorderListByType.
     */
    @Override
    public int getItemViewType(int position){
        return list_tickets.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the numbers layout and type 5 the colour layout. Types 2, 4 and 6 share the
        // first-number and parity layout, and any other value gets the sum layout.
        if (viewType == 1)
           return new ViewHolderNumbers(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawing_numbers, parent, false));
        else if (viewType == 5)
            return new ViewHolderColors(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawing_color, parent, false));
        else if(viewType == 4 || viewType == 2 || viewType == 6)
            return new ViewHolderMoreEvenOdd(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawing_moreeo, parent, false));
        else
            return new ViewHolderProballsSum(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawing_prosum, parent, false));
    }

    /**
     * Every bind rewrites all state-dependent views, including clearing texts, because holders are
     * recycled between tickets.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured by the click lambdas below, so each click acts on the ticket bound at that
        // moment.
        Item_DrawingTicket ticket = list_tickets.get(position);
        // The dialog opens only when the ticket allows it, and context is cast to Activity at
        // click time.
        View.OnClickListener ticketData = view -> {
            if(ticket.showTicketDialog())
                new TicketDialog((Activity) context, ticket.getTicketTaxGuidPayin(), ticket.getTicketTaxGuidPayout()).show();
        };

        // Each ticket number is parsed with Integer.parseInt to mark it selected when drawn, so
        // number strings must be plain integers or binding throws NumberFormatException.
        if (holder instanceof ViewHolderNumbers) {

            ((ViewHolderNumbers) holder).layoutTicket.setOnClickListener(ticketData);

            ((ViewHolderNumbers) holder).txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent());
            ((ViewHolderNumbers) holder).txvStakeString.setText(getStringResource("Stake") + ":");
            ((ViewHolderNumbers) holder).txvStakeNumber.setText(priceToString(Double.valueOf(ticket.getPayin())));
            ((ViewHolderNumbers) holder).txvNum1.setText(ticket.getN1());
            ((ViewHolderNumbers) holder).txvNum1.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN1())));
            ((ViewHolderNumbers) holder).txvNum2.setText(ticket.getN2());
            ((ViewHolderNumbers) holder).txvNum2.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN2())));
            ((ViewHolderNumbers) holder).txvNum3.setText(ticket.getN3());
            ((ViewHolderNumbers) holder).txvNum3.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN3())));
            ((ViewHolderNumbers) holder).txvNum4.setText(ticket.getN4());
            ((ViewHolderNumbers) holder).txvNum4.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN4())));
            ((ViewHolderNumbers) holder).txvNum5.setText(ticket.getN5());
            ((ViewHolderNumbers) holder).txvNum5.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN5())));
            ((ViewHolderNumbers) holder).txvNum6.setText(ticket.getN6());
            ((ViewHolderNumbers) holder).txvNum6.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN6())));

            // A ticket holds six to ten numbers. Slots 7 to 10 are shown or hidden to match, and
            // each visible one is filled and marked.
            switch (ticket.getNumbersCount()){
                case 6:
                    ((ViewHolderNumbers) holder).txvNum7.setVisibility(View.GONE);
                    ((ViewHolderNumbers) holder).txvNum8.setVisibility(View.GONE);
                    ((ViewHolderNumbers) holder).txvNum9.setVisibility(View.GONE);
                    ((ViewHolderNumbers) holder).txvNum10.setVisibility(View.GONE);
                    break;
                case 7:
                    ((ViewHolderNumbers) holder).txvNum7.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum7.setText(ticket.getN7());
                    ((ViewHolderNumbers) holder).txvNum7.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN7())));
                    ((ViewHolderNumbers) holder).txvNum8.setVisibility(View.GONE);
                    ((ViewHolderNumbers) holder).txvNum9.setVisibility(View.GONE);
                    ((ViewHolderNumbers) holder).txvNum10.setVisibility(View.GONE);
                    break;
                case 8:
                    ((ViewHolderNumbers) holder).txvNum7.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum7.setText(ticket.getN7());
                    ((ViewHolderNumbers) holder).txvNum7.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN7())));
                    ((ViewHolderNumbers) holder).txvNum8.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum8.setText(ticket.getN8());
                    ((ViewHolderNumbers) holder).txvNum8.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN8())));
                    ((ViewHolderNumbers) holder).txvNum9.setVisibility(View.GONE);
                    ((ViewHolderNumbers) holder).txvNum10.setVisibility(View.GONE);
                    break;
                case 9:
                    ((ViewHolderNumbers) holder).txvNum7.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum7.setText(ticket.getN7());
                    ((ViewHolderNumbers) holder).txvNum7.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN7())));
                    ((ViewHolderNumbers) holder).txvNum8.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum8.setText(ticket.getN8());
                    ((ViewHolderNumbers) holder).txvNum8.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN8())));
                    ((ViewHolderNumbers) holder).txvNum9.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum9.setText(ticket.getN9());
                    ((ViewHolderNumbers) holder).txvNum9.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN9())));
                    ((ViewHolderNumbers) holder).txvNum10.setVisibility(View.GONE);
                    break;
                case 10:
                    ((ViewHolderNumbers) holder).txvNum7.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum7.setText(ticket.getN7());
                    ((ViewHolderNumbers) holder).txvNum7.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN7())));
                    ((ViewHolderNumbers) holder).txvNum8.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum8.setText(ticket.getN8());
                    ((ViewHolderNumbers) holder).txvNum8.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN8())));
                    ((ViewHolderNumbers) holder).txvNum9.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum9.setText(ticket.getN9());
                    ((ViewHolderNumbers) holder).txvNum9.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN9())));
                    ((ViewHolderNumbers) holder).txvNum10.setVisibility(View.VISIBLE);
                    ((ViewHolderNumbers) holder).txvNum10.setText(ticket.getN10());
                    ((ViewHolderNumbers) holder).txvNum10.setSelected( isNumberDrawn(drawnNumbers, Integer.parseInt(ticket.getN10())));
                    break;
            }

            // More than five hits marks the row won at once, even mid-round, but the amount is
            // shown only at 35 draws. With fewer hits the row stays pending until 35 draws, and
            // then the payout string decides.
            if(ticket.getNumbersHit() > 5){
                ((ViewHolderNumbers) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                ((ViewHolderNumbers) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                // The won text waits for 35 draws because the payout is shown only in that final
                // state.
                if(drawnNumbers.size() == 35){
                    ((ViewHolderNumbers) holder).txvWinString.setText(getStringResource("Won"));
                    ((ViewHolderNumbers) holder).txvWinNumber.setText(ticket.getPayout());
                }
                else{
                    ((ViewHolderNumbers) holder).txvWinNumber.setText("");
                    ((ViewHolderNumbers) holder).txvWinString.setText("");
                }
            }else
                if(drawnNumbers.size() == 35){
                    // "0,00" is exactly what priceToString produces for 0.0, so a zero payout set
                    // through updateTicketWonValue shows as lost.
                    if(ticket.getPayout().equals("0,00")) {
                        ((ViewHolderNumbers) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                        ((ViewHolderNumbers) holder).imvStatus.setBackgroundResource(R.drawable.ic_lose);
                        ((ViewHolderNumbers) holder).txvWinNumber.setText("");
                        ((ViewHolderNumbers) holder).txvWinString.setText("");
                    }else{
                        ((ViewHolderNumbers) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                        ((ViewHolderNumbers) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                        ((ViewHolderNumbers) holder).txvWinString.setText(getStringResource("Won"));
                        ((ViewHolderNumbers) holder).txvWinNumber.setText(ticket.getPayout());
                    }
                }else{
                    ((ViewHolderNumbers) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                    ((ViewHolderNumbers) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                    ((ViewHolderNumbers) holder).txvWinNumber.setText("");
                    ((ViewHolderNumbers) holder).txvWinString.setText("");
                }

            // Diagnostic output of the payout once the round has reached 35 draws.
            if(drawnNumbers.size() == 35){
                Log.wtf("testticket", "Payout: " + ticket.getPayout());
            }

            ((ViewHolderNumbers) holder).imvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The copy icon hands the whole ticket to the host through the listener.
                    listener.onClickTicket(ticket);
                }
            });

        }else
            if (holder instanceof ViewHolderColors) {

            ((ViewHolderColors) holder).layoutTicket.setOnClickListener(ticketData);

            ((ViewHolderColors) holder).txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent());
            ((ViewHolderColors) holder).txvStakeString.setText(getStringResource("Stake") + ":");
            ((ViewHolderColors) holder).txvStakeNumber.setText(priceToString(Double.valueOf(ticket.getPayin())));
            ((ViewHolderColors) holder).txvGameTitle.setText(getStringResource("First_color"));
            ((ViewHolderColors) holder).txvColor1.setBackgroundColor(ContextCompat.getColor(context,getColor(ticket.getFirstColor1())));
            // The first colour is always shown. Colours 2 to 4 depend on the "null" string checks
            // below.
            Log.wtf("testdesign","Adapter_DrawingTicket. Setting first color item. ticket FirstColor1: "+ ticket.getFirstColor1());
            // Stores the colour's index in the configured list on the ticket, and isFirstColorWin
            // compares that index with the first drawn number modulo 8. This runs on every bind. A
            // name that is not found yields 0, the same as the first configured colour.
            ticket.addColor(0,getColorInt(ticket.getFirstColor1()));
            Log.wtf("testdesign","Adapter_DrawingTicket. getColorInt based on first color1: "+ ticket.getFirstColor1());

            // The literal text "null" marks an absent colour. Colour 2 gates colours 3 and 4, and
            // colours 3 and 4 are shown or hidden together.
            if(!ticket.getFirstColor2().equals("null")){
                ((ViewHolderColors) holder).txvColor2.setVisibility(View.VISIBLE);
                ((ViewHolderColors) holder).txvColor2.setBackgroundColor(ContextCompat.getColor(context,getColor(ticket.getFirstColor2())));
                ticket.addColor(1,getColorInt(ticket.getFirstColor2()));
                if(!ticket.getFirstColor3().equals("null")){
                    ((ViewHolderColors) holder).txvColor3.setVisibility(View.VISIBLE);
                    ((ViewHolderColors) holder).txvColor3.setBackgroundColor(ContextCompat.getColor(context,getColor(ticket.getFirstColor3())));
                    ticket.addColor(2,getColorInt(ticket.getFirstColor3()));
                    ((ViewHolderColors) holder).txvColor4.setVisibility(View.VISIBLE);
                    ((ViewHolderColors) holder).txvColor4.setBackgroundColor(ContextCompat.getColor(context,getColor(ticket.getFirstColor4())));
                    ticket.addColor(3,getColorInt(ticket.getFirstColor4()));
                }else{
                    ((ViewHolderColors) holder).txvColor3.setVisibility(View.GONE);
                    ((ViewHolderColors) holder).txvColor4.setVisibility(View.GONE);
                }
            }else{
                ((ViewHolderColors) holder).txvColor2.setVisibility(View.GONE);
                ((ViewHolderColors) holder).txvColor3.setVisibility(View.GONE);
                ((ViewHolderColors) holder).txvColor4.setVisibility(View.GONE);
            }

            // Only the first drawn number matters for colour tickets. It is shown with the colour
            // at its modulo-8 slot, for example 19 gives slot 3, so mListColors[3] picks the
            // resource.
            if(drawnNumbers.size() > 0){
                ((ViewHolderColors) holder).txvOtherNumber.setVisibility(View.VISIBLE);
                ((ViewHolderColors) holder).txvOtherNumber.setText(String.valueOf(drawnNumbers.get(0)));

                ((ViewHolderColors) holder).txvOtherNumber.setBackgroundColor(ContextCompat.getColor(context,getColorResourceByDrawNumber(drawnNumbers.get(0))));

                // Decided by the first draw alone, so the won or lost colour is fixed from the
                // first number on. Only the won text still waits for 35 draws.
                if(isFirstColorWin( ticket.getListColors(), drawnNumbers.get(0))){
                    ((ViewHolderColors) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                    ((ViewHolderColors) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                    // The amount is shown only in the final state, matching the other row types.
                    if(drawnNumbers.size() == 35){
                        ((ViewHolderColors) holder).txvWinString.setText(getStringResource("Won"));
                        ((ViewHolderColors) holder).txvWinNumber.setText(ticket.getPayout());
                    }
                    else{
                        ((ViewHolderColors) holder).txvWinNumber.setText("");
                        ((ViewHolderColors) holder).txvWinString.setText("");
                    }
                }
                else{
                    ((ViewHolderColors) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                    ((ViewHolderColors) holder).imvStatus.setBackgroundResource(R.drawable.ic_lose);
                    ((ViewHolderColors) holder).txvWinNumber.setText("");
                    ((ViewHolderColors) holder).txvWinString.setText("");
                }
            }
            else{
                ((ViewHolderColors) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                ((ViewHolderColors) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                ((ViewHolderColors) holder).txvOtherNumber.setVisibility(View.GONE);
                ((ViewHolderColors) holder).txvWinNumber.setText("");
                ((ViewHolderColors) holder).txvWinString.setText("");
            }

            ((ViewHolderColors) holder).imvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickTicket(ticket);
                }
            });

            }else
            if(holder instanceof ViewHolderMoreEvenOdd) {

                ((ViewHolderMoreEvenOdd) holder).layoutTicket.setOnClickListener(ticketData);

                ((ViewHolderMoreEvenOdd) holder).txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent());
                ((ViewHolderMoreEvenOdd) holder).txvStakeString.setText(getStringResource("Stake") + ":");
                ((ViewHolderMoreEvenOdd) holder).txvStakeNumber.setText(priceToString(Double.valueOf(ticket.getPayin())));

                ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setBackgroundResource(R.drawable.state_drawing_ticket_number);
                ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setSelected(false);

                // Three bets share this layout and are told apart by which field is not "null",
                // checked in this order: first number high or low, first number even or odd, then
                // more even or odd. The number cell's drawable and selection are reset above,
                // because the lost path replaces that drawable with a plain colour.
                if(!ticket.getFirstHighLow().equals("null")){
                    ((ViewHolderMoreEvenOdd) holder).txvGameTitle.setText(getStringResource("First") + " " + getFirstHighLowTitle(ticket.getFirstHighLow()));
                    ((ViewHolderMoreEvenOdd) holder).txvOtherString.setText("");
                    ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setVisibility(View.GONE);
                    // With no draw yet the row is pending and the number cell is emptied.
                    if(drawnNumbers.size() > 0){
                        ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText(String.valueOf(drawnNumbers.get(0)));
                        // For "Veca (+)" the first draw wins when it is 25 or higher. For "Manja
                        // (-)" it wins when it is 24 or lower.
                        if(isFirstHighLowWin(ticket.getFirstHighLow(), drawnNumbers.get(0))){
                            ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setSelected(true);
                            ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                            ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                            if(drawnNumbers.size() == 35){
                                ((ViewHolderMoreEvenOdd) holder).txvWinString.setText(getStringResource("Won"));
                                ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText(ticket.getPayout());
                            }
                            else{
                                ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                                ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                            }

                        }
                        else{
                            ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                            ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                            ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_lose);
                            ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                            ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                        }
                    }else{
                        ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText("");
                        ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                        ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                        ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                    }
                }
                else
                    if(!ticket.getFirstEvenOdd().equals("null")){
                    ((ViewHolderMoreEvenOdd) holder).txvGameTitle.setText(getStringResource("First") + " " + getRatioTitle(ticket.getFirstEvenOdd()));
                    ((ViewHolderMoreEvenOdd) holder).txvOtherString.setText("");
                    ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setVisibility(View.GONE);
                    // Same flow as the high/low bet, judged on the parity of the first draw.
                    if(drawnNumbers.size() != 0){
                        ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText(String.valueOf(drawnNumbers.get(0)));
                        // Example: a first draw of 14 wins for "Par" and loses for "Nepar".
                        if(isFirstEvenOddWin(ticket.getFirstEvenOdd(), drawnNumbers.get(0))){
                            ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setSelected(true);
                            ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                            ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                            if(drawnNumbers.size() == 35){
                                ((ViewHolderMoreEvenOdd) holder).txvWinString.setText(getStringResource("Won"));
                                ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText(ticket.getPayout());
                            }
                            else{
                                ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                                ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                            }

                        }
                        else{
                            ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                            ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                            ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_lose);
                            ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                            ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                        }
                    }else{
                        ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText("");
                        ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                        ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                        ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                    }
                }
                else
                    if(!ticket.getEvenVsOdd().equals("null")){
                    ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setVisibility(View.VISIBLE);
                    ((ViewHolderMoreEvenOdd) holder).txvOtherString.setText(getStringResource(ticket.getEvenVsOdd().equals("Par") ? "Odd" : "Even"));
                    ((ViewHolderMoreEvenOdd) holder).txvGameTitle.setText(getStringResource("More") + " " + getRatioTitle(ticket.getEvenVsOdd()));
                    // For this bet the label row shows the opposite parity's name, and the counts
                    // come from the shared even and odd counters. With no draws both counts show
                    // 0.
                    if(drawnNumbers.size() != 0){
                        // For "Par" and for "Nepar", every combination of branches below puts the
                        // bet's own parity count into the "more" cell and the other count into the
                        // second cell. Example: 12 even and 9 odd with a "Nepar" bet shows 9 and
                        // 12.
                        int num = drawnNumbers.get(drawnNumbers.size() - 1);
                        if(num % 2 == 0){
                            if(ticket.getEvenVsOdd().equals("Par")){
                                ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText(String.valueOf(even));
                                ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setText(String.valueOf(odd));
                            }
                            else{
                                ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setText(String.valueOf(even));
                                ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText(String.valueOf(odd));
                            }
                        }
                        else{
                            if(ticket.getEvenVsOdd().equals("Nepar")){
                                ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText(String.valueOf(odd));
                                ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setText(String.valueOf(even));
                            }
                            else{
                                ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setText(String.valueOf(odd));
                                ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText(String.valueOf(even));
                            }
                        }
                    }
                    else{
                        ((ViewHolderMoreEvenOdd) holder).txvMoreNumber.setText("0");
                        ((ViewHolderMoreEvenOdd) holder).txvOtherNumber.setText("0");
                    }
                    // Before 35 draws this bet is always pending, however lopsided the counts are.
                    if(drawnNumbers.size() == 35){
                        // At 35 draws the bet wins when its parity reached more than 17. Example:
                        // 18 even and 17 odd means "Par" wins and "Nepar" loses.
                        if(isRatioWin(ticket.getEvenVsOdd())){
                            ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                            ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                            ((ViewHolderMoreEvenOdd) holder).txvWinString.setText(getStringResource("Won"));
                            ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText(ticket.getPayout());
                        }
                        else{
                            ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                            ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_lose);
                            ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                            ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                        }
                    }else{
                        ((ViewHolderMoreEvenOdd) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderMoreEvenOdd) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                        ((ViewHolderMoreEvenOdd) holder).txvWinNumber.setText("");
                        ((ViewHolderMoreEvenOdd) holder).txvWinString.setText("");
                    }
                }
                ((ViewHolderMoreEvenOdd) holder).imvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClickTicket(ticket);
                    }
                });
            }
            else if (holder instanceof ViewHolderProballsSum) {

                ((ViewHolderProballsSum) holder).layoutTicket.setOnClickListener(ticketData);

                ((ViewHolderProballsSum) holder).txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent());
                ((ViewHolderProballsSum) holder).txvStakeString.setText(getStringResource("Stake") + ":");
                ((ViewHolderProballsSum) holder).txvStakeNumber.setText(priceToString(Double.valueOf(ticket.getPayin())));
                ((ViewHolderProballsSum) holder).txvGameTitle.setText(getStringResource("Proballs_sum") + " " + getProballsTitle(ticket.getProballsSum()));
                // Shows the first up to five drawn numbers in order, with the running sum next to
                // them. Case 0 clears every slot.
                switch (drawnNumbers.size()) {
                    case 0:
                        ((ViewHolderProballsSum) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderProballsSum) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                        ((ViewHolderProballsSum) holder).txvProballsSum.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderProballsSum) holder).txvProball1.setText("");
                        ((ViewHolderProballsSum) holder).txvProball2.setText("");
                        ((ViewHolderProballsSum) holder).txvProball3.setText("");
                        ((ViewHolderProballsSum) holder).txvProball4.setText("");
                        ((ViewHolderProballsSum) holder).txvProball5.setText("");
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText("");
                        break;
                    // Example: one draw of 33 shows 33 in slot 1 and 33 as the sum.
                    case 1:
                        ((ViewHolderProballsSum) holder).txvProball1.setText(String.valueOf(drawnNumbers.get(0)));
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText(String.valueOf(proballsSum));
                        break;
                    case 2:
                        ((ViewHolderProballsSum) holder).txvProball1.setText(String.valueOf(drawnNumbers.get(0)));
                        ((ViewHolderProballsSum) holder).txvProball2.setText(String.valueOf(drawnNumbers.get(1)));
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText(String.valueOf(proballsSum));
                        break;
                    case 3:
                        ((ViewHolderProballsSum) holder).txvProball1.setText(String.valueOf(drawnNumbers.get(0)));
                        ((ViewHolderProballsSum) holder).txvProball2.setText(String.valueOf(drawnNumbers.get(1)));
                        ((ViewHolderProballsSum) holder).txvProball3.setText(String.valueOf(drawnNumbers.get(2)));
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText(String.valueOf(proballsSum));
                        break;
                    case 4:
                        ((ViewHolderProballsSum) holder).txvProball1.setText(String.valueOf(drawnNumbers.get(0)));
                        ((ViewHolderProballsSum) holder).txvProball2.setText(String.valueOf(drawnNumbers.get(1)));
                        ((ViewHolderProballsSum) holder).txvProball3.setText(String.valueOf(drawnNumbers.get(2)));
                        ((ViewHolderProballsSum) holder).txvProball4.setText(String.valueOf(drawnNumbers.get(3)));
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText(String.valueOf(proballsSum));
                        break;
                    case 5:
                        ((ViewHolderProballsSum) holder).txvProball1.setText(String.valueOf(drawnNumbers.get(0)));
                        ((ViewHolderProballsSum) holder).txvProball2.setText(String.valueOf(drawnNumbers.get(1)));
                        ((ViewHolderProballsSum) holder).txvProball3.setText(String.valueOf(drawnNumbers.get(2)));
                        ((ViewHolderProballsSum) holder).txvProball4.setText(String.valueOf(drawnNumbers.get(3)));
                        ((ViewHolderProballsSum) holder).txvProball5.setText(String.valueOf(drawnNumbers.get(4)));
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText(String.valueOf(proballsSum));
                        break;
                    // Six or more draws show the same first five numbers and sum as case 5.
                    default:
                        ((ViewHolderProballsSum) holder).txvProball1.setText(String.valueOf(drawnNumbers.get(0)));
                        ((ViewHolderProballsSum) holder).txvProball2.setText(String.valueOf(drawnNumbers.get(1)));
                        ((ViewHolderProballsSum) holder).txvProball3.setText(String.valueOf(drawnNumbers.get(2)));
                        ((ViewHolderProballsSum) holder).txvProball4.setText(String.valueOf(drawnNumbers.get(3)));
                        ((ViewHolderProballsSum) holder).txvProball5.setText(String.valueOf(drawnNumbers.get(4)));
                        ((ViewHolderProballsSum) holder).txvProballsSum.setText(String.valueOf(proballsSum));
                        break;
                }
                // Header, icon and sum-cell colours follow the state code from isProballsSumWon.
                // The won text appears only at 35 draws.
                switch (isProballsSumWon(ticket.getProballsSum())) {
                    // Pending also resets the won texts, because the holder may have shown another
                    // ticket before.
                    case 0:
                        ((ViewHolderProballsSum) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderProballsSum) holder).imvStatus.setBackgroundResource(R.drawable.ic_pending);
                        ((ViewHolderProballsSum) holder).txvProballsSum.setBackgroundColor(ContextCompat.getColor(context, R.color.headerPending));
                        ((ViewHolderProballsSum) holder).txvWinNumber.setText("");
                        ((ViewHolderProballsSum) holder).txvWinString.setText("");
                        break;
                    case 1:
                        ((ViewHolderProballsSum) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                        ((ViewHolderProballsSum) holder).imvStatus.setBackgroundResource(R.drawable.ic_win);
                        ((ViewHolderProballsSum) holder).txvProballsSum.setBackgroundColor(ContextCompat.getColor(context, R.color.headerWon));
                        if (drawnNumbers.size() == 35) {
                            ((ViewHolderProballsSum) holder).txvWinNumber.setText(ticket.getPayout());
                            ((ViewHolderProballsSum) holder).txvWinString.setText(getStringResource("Won"));
                        } else {
                            ((ViewHolderProballsSum) holder).txvWinNumber.setText("");
                            ((ViewHolderProballsSum) holder).txvWinString.setText("");
                        }
                        break;
                    case 2:
                        ((ViewHolderProballsSum) holder).txvHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                        ((ViewHolderProballsSum) holder).imvStatus.setBackgroundResource(R.drawable.ic_lose);
                        ((ViewHolderProballsSum) holder).txvProballsSum.setBackgroundColor(ContextCompat.getColor(context, R.color.headerLost));
                        ((ViewHolderProballsSum) holder).txvWinNumber.setText("");
                        ((ViewHolderProballsSum) holder).txvWinString.setText("");
                        break;
                }

                ((ViewHolderProballsSum) holder).imvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClickTicket(ticket);
                    }
                });
            }
        // get(position) succeeded earlier in this method and nothing here changes the list, so the
        // value passed is false. The true case comes from clearDrawingStack.
        listener.drawingStackListener(getItemCount() == 0);
    }

    @Override
    public int getItemCount() {
        return list_tickets.size();
    }

    /**
     * Counts how many of the ticket's numbers appear in the draw history, one membership scan per
     * ticket number.
     */
    private int getNumbersHitCounter(List<Integer> ticketNumbersList){
        int counter = 0;
        for (int h : ticketNumbersList){
            if(isNumberDrawn(drawnNumbers, h))
                ++counter;
        }
        return counter;
    }

    /**
     * Walks the draws in order, counting those on the ticket. When the count reaches numbersHit,
     * it returns the weight for that draw's one-based position. Example: if the sixth matching
     * number is draw index 9, the result is getPonder(10), which is 1000. It returns 0 when fewer
     * matches exist.
     */
    private double getPonderHit(List<Integer> ticketNumbersList, int numbersHit){
        int counter = 0;
        for(int i=0; i<drawnNumbers.size(); i++){
            if(isNumberDrawn(ticketNumbersList, drawnNumbers.get(i))){
                ++counter;
                // Checked only right after an increment, so a numbersHit of 0 or less never
                // matches and the result is 0.
                if(counter == numbersHit)
                    return getPonder(i+1);
            }
        }
        return 0;
    }

    /**
     * Plain membership test. It is used in both directions: ticket numbers against a drawn number,
     * and drawn numbers against a ticket number.
     */
    private boolean isNumberDrawn(List<Integer> ticketNumbers, int num){
        for (int i : ticketNumbers){
            if(num == i)
                return true;
        }
        return false;
    }

    /**
     * Starts at 1 and adds one for each luck position whose drawn number is on the ticket.
     * Example: positions 4 and 10 with eight draws checks only index 4, so the result is 2 if that
     * number is on the ticket, otherwise 1.
     */
    private int getLuckyMultiplier(List<Integer> ticketNumbersList){
        int multiplier = 1;
        // The size check skips a luck position that has not been drawn yet, instead of reading
        // past the end of the list.
        if(drawnNumbers.size() > luckPosition1 && isNumberDrawn(ticketNumbersList, drawnNumbers.get(luckPosition1)))
            multiplier ++;

        // Checked separately from the first position, so equal positions can raise the multiplier
        // to 3.
        multiplier = drawnNumbers.size() > luckPosition2 && isNumberDrawn(ticketNumbersList, drawnNumbers.get(luckPosition2)) ?
                multiplier + 1: multiplier;

        return multiplier;
    }

    /**
     * Label strings for the two sum bets. Any other value gives an empty label.
     */
    private String getProballsTitle(String title){
        return (title.equals("Veca (+)"))? "122,5+" : (title.equals("Manja (-)"))? "-122,5" : "";
    }

    // 0 = pending, 1 = won, 2 = lost
    private int isProballsSumWon(String compare){
        // After five draws the sum is final: "Veca (+)" wins above 122, "Manja (-)" wins at 122 or
        // below, and other values stay pending. Before that, a sum already above 122 decides
        // early, with "Veca (+)" won and every other value lost. Example: draws 40, 45 and 38 give
        // 123, so the result is won for "Veca (+)" and lost for "Manja (-)".
        return (drawnNumbers.size() > 4) ? (compare.equals("Veca (+)") ? (proballsSum > 122 ? 1 : 2)
                                                          : (compare.equals("Manja (-)") ?  ( proballsSum <= 122 ? 1 : 2 ) : 0))
                                       : (proballsSum > 122) ? (compare.equals("Veca (+)") ? 1 : 2) : 0;
    }

    /**
     * Maps the stored bet value to the localized label. Unknown values give an empty string.
     */
    private String getRatioTitle(String title){
        return (title.equals("Par"))? getStringResource("Even") : (title.equals("Nepar"))? getStringResource("Odd") : "";
    }

    /**
     * Uses the shared counters, so it is meaningful only once the round has 35 draws, which is
     * where the bind code calls it.
     */
    private boolean isRatioWin(String title){
        return (title.equals("Par")) ? (even > 17 ? true : false) : (title.equals("Nepar")) ? (odd > 17 ? true : false) : false;
    }

    /**
     * Values other than the two bet strings never win.
     */
    private boolean isFirstEvenOddWin(String title, int number){
        return (title.equals("Par"))? (number % 2 == 0 ? true : false) : (title.equals("Nepar"))? (number % 2 == 1 ? true : false) : false;
    }

    /**
     * Same mapping idea as getRatioTitle, for the high and low bets.
     */
    private String getFirstHighLowTitle(String title){
        return (title.equals("Veca (+)"))? getStringResource("High") : (title.equals("Manja (-)"))? getStringResource("Less") : "";
    }

    private boolean isFirstHighLowWin(String title, int number){
        // The two ranges meet at 24 and 25, so for a bet set to either string every whole first
        // number decides the result one way.
        return  (title.equals("Veca (+)")) ? (number >= 25 ? true : false) : (title.equals("Manja (-)")) ? (number <= 24 ? true : false) : false;
    }

    /**
     * Example: 19 % 8 is 3, so the name at index 3 of the configured list is turned into a color
     * resource ID.
     */
    private int getColorResourceByDrawNumber(int number){
        int modulus = number % 8;
        int result = getColor(getColorNameByModulus(modulus));
        Log.wtf("testdesign","getColorNameByModulus. getColorResourceByDrawNumber: " + number + ", modulus: " + modulus + ", result: " + result);
        return result;
    }

    /**
     * Indexes the configured list directly, so modulus must be within the array bounds.
     */
    private String getColorNameByModulus(int modulus){
        Log.wtf("testdesign","getColorNameByModulus. modulus: " + modulus + ", result: " + mListColors[modulus]);
        return mListColors[modulus];
    }

    /**
     * Turns a configured color name into a color resource ID, ignoring case.
     */
    private int getColor(String color){
        Log.wtf("testdesign", "Adapter_DrawingTicket - getcolor resource. color name: " + color);
        switch (color.toLowerCase()){
            case "crvena":
                return R.color.red;
            case "zelena":
                return R.color.green;
            case "plava":
                return R.color.blue;
            case "ljubicasta":
                return R.color.purple;
            case "smedja":
                return R.color.brown;
            case "zuta":
                return R.color.yellow;
            case "siva":
                return R.color.grey;
            case "crna":
                return R.color.black;
            case "narandzasta":
                return R.color.orange;
            // An unknown name yields 0 instead of a resource ID.
            default:
                return 0;
        }
    }

    /**
     * Index of the lowercased name in the configured list, or 0 when no entry matches. The first
     * match wins.
     */
    private int getColorInt(String color){
        int number = 0;
        for (int i=0; i < mListColors.length; i++){
            if(mListColors[i].equals(color.toLowerCase())){
                number = i;
                break;
            }
        }
        return number;
    }

    /**
     * Win test for colour bets: the first drawn number modulo 8 must equal one of the colour
     * indexes stored on the ticket through addColor.
     */
    private boolean isFirstColorWin(List<Integer> colors, int drawNumber){
        for (int color : colors) {
            if( drawNumber % 8 == color )
                return true;
        }
        return false;
    }

    /**
     * Caches the views of the number-ticket layout. All four holders look up header, stake, win,
     * status, copy and ticket-layout views by the same IDs, so the bind code handles those parts
     * the same way.
     */
    public static class ViewHolderNumbers extends RecyclerView.ViewHolder {
        TextView txvHeader, txvStakeString, txvStakeNumber, txvWinString, txvWinNumber;
        TextView txvNum1, txvNum2, txvNum3, txvNum4, txvNum5, txvNum6, txvNum7, txvNum8, txvNum9, txvNum10;
        ImageView imvStatus, imvCopy;
        RelativeLayout layoutTicket;

        public ViewHolderNumbers(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvNum1 = itemView.findViewById(R.id.item_num1);
            txvNum2 = itemView.findViewById(R.id.item_num2);
            txvNum3 = itemView.findViewById(R.id.item_num3);
            txvNum4 = itemView.findViewById(R.id.item_num4);
            txvNum5 = itemView.findViewById(R.id.item_num5);
            txvNum6 = itemView.findViewById(R.id.item_num6);
            txvNum7 = itemView.findViewById(R.id.item_num7);
            txvNum8 = itemView.findViewById(R.id.item_num8);
            txvNum9 = itemView.findViewById(R.id.item_num9);
            txvNum10 = itemView.findViewById(R.id.item_num10);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            layoutTicket = itemView.findViewById(R.id.layoutTicket);
        }
    }

    /**
     * Holds five number slots and a sum cell for the sum bet layout.
     */
    public static class ViewHolderProballsSum extends RecyclerView.ViewHolder {

        TextView txvHeader, txvStakeString, txvStakeNumber, txvWinString, txvWinNumber, txvGameTitle,
                txvProball1, txvProball2, txvProball3, txvProball4, txvProball5, txvProballsSum;
        ImageView imvStatus, imvCopy;
        RelativeLayout layoutTicket;

        public ViewHolderProballsSum(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvGameTitle = itemView.findViewById(R.id.gameTitle);
            txvProball1 = itemView.findViewById(R.id.item_proball1);
            txvProball2 = itemView.findViewById(R.id.item_proball2);
            txvProball3 = itemView.findViewById(R.id.item_proball3);
            txvProball4 = itemView.findViewById(R.id.item_proball4);
            txvProball5 = itemView.findViewById(R.id.item_proball5);
            txvProballsSum = itemView.findViewById(R.id.proballsSum);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            layoutTicket = itemView.findViewById(R.id.layoutTicket);
        }
    }

    /**
     * Holds a "more" number cell plus a second label and count, shared by the first-number and
     * parity bets.
     */
    public static class ViewHolderMoreEvenOdd extends RecyclerView.ViewHolder {
        TextView txvHeader, txvStakeString, txvStakeNumber, txvWinString, txvWinNumber, txvGameTitle,
                txvMoreNumber, txvOtherString, txvOtherNumber;
        ImageView imvStatus, imvCopy;
        RelativeLayout layoutTicket;

        public ViewHolderMoreEvenOdd(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvGameTitle = itemView.findViewById(R.id.gameTitle);
            txvMoreNumber = itemView.findViewById(R.id.moreNumber);
            txvOtherString = itemView.findViewById(R.id.otherString);
            txvOtherNumber = itemView.findViewById(R.id.otherNumber);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            layoutTicket = itemView.findViewById(R.id.layoutTicket);
        }
    }

    /**
     * Holds up to four colour swatches and a cell for the first drawn number.
     */
    public static class ViewHolderColors extends RecyclerView.ViewHolder {
        TextView txvHeader, txvStakeString, txvStakeNumber, txvWinString, txvWinNumber, txvGameTitle,
                txvOtherNumber, txvColor1, txvColor2, txvColor3, txvColor4;
        ImageView imvStatus, imvCopy;
        RelativeLayout layoutTicket;

        public ViewHolderColors(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvGameTitle = itemView.findViewById(R.id.gameTitle);
            txvOtherNumber = itemView.findViewById(R.id.otherNumber);
            txvColor1 = itemView.findViewById(R.id.color1);
            txvColor2 = itemView.findViewById(R.id.color2);
            txvColor3 = itemView.findViewById(R.id.color3);
            txvColor4 = itemView.findViewById(R.id.color4);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            layoutTicket = itemView.findViewById(R.id.layoutTicket);
        }
    }

    /**
     * Formats an amount with two decimals and a comma separator. Example: 12.5 becomes "12.50",
     * then "12,50". 0.5 becomes ".50", then ",50", then "0,50", because the pattern prints no
     * leading zero.
     */
    private String priceToString(Double value){
        // Replacing "." makes the result use a comma whatever the default locale's separator, as
        // long as it is a period or a comma.
        String valReturn = priceWithDecimal(value).replace(".", ",");
        // The pattern always yields at least ".00", so the string is never empty and reading its
        // first character is always possible.
        return valReturn.substring(0, 1).equals(",") ? "0"+valReturn : valReturn;
    }

    private String priceWithDecimal(Double value) {
        // Always two fraction digits and no grouping, using DecimalFormat's default HALF_EVEN
        // rounding. Example: 1234.567 becomes "1234.57".
        DecimalFormat formatter = new DecimalFormat("##.00");
        return formatter.format(value);
    }

    /**
     * Looks up a string resource by building its name at runtime, so every key used in this class
     * needs a resource for each language suffix or for "_en".
     */
    private String getStringResource(String name){
        int res = context.getResources().getIdentifier(name+res_Language, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource has that name, and the "_en" variant is then
        // tried.
        if(res == 0) {
            Log.wtf("Error Res", name);
            res = context.getResources().getIdentifier(name + "_en", "string", context.getPackageName());
        }
        // If the "_en" variant is missing too, res is still 0 and getString throws
        // Resources.NotFoundException.
        return context.getResources().getString(res);
    }

    /**
     * Weight for the one-based draw position at which the needed hit arrived. It runs from 10000
     * at position 6 down to 1 at position 35, so an earlier completion gives a larger value.
     */
    private double getPonder(int numberHit){
        switch (numberHit){
            case 6:
                return 10000.0;
            case 7:
                return 7500.0;
            case 8:
                return 5000.0;
            case 9:
                return 2500.0;
            case 10:
                return 1000.0;
            case 11:
                return 500.0;
            case 12:
                return 300.0;
            case 13:
                return 200.0;
            case 14:
                return 150.0;
            case 15:
                return 100.0;
            case 16:
                return 90.0;
            case 17:
                return 80.0;
            case 18:
                return 70.0;
            case 19:
                return 60.0;
            case 20:
                return 50.0;
            case 21:
                return 40.0;
            case 22:
                return 30.0;
            case 23:
                return 25.0;
            case 24:
                return 20.0;
            case 25:
                return 15.0;
            case 26:
                return 10.0;
            case 27:
                return 9.0;
            case 28:
                return 8.0;
            case 29:
                return 7.0;
            case 30:
                return 6.0;
            case 31:
                return 5.0;
            case 32:
                return 4.0;
            case 33:
                return 3.0;
            case 34:
                return 2.0;
            case 35:
                return 1.0;
            // Positions 1 to 5 and anything above 35 give 0.
            default:
                return 0.0;
        }
    }
}
