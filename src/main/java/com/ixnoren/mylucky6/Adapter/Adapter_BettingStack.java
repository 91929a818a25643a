/*
 * Keeps a newest-first stack of betting tickets and renders each as a row in a RecyclerView, using
 * localized labels and colored swatches. Tickets enter through addCombination, which first empties
 * the stack if it holds tickets from another event. Binding picks one display layout per ticket
 * from the first of its bet fields that is filled in. The BettingStackListener is told whether the
 * stack is empty, so the caller can enable or disable its bet button. Labels are looked up by
 * resource name plus the current language suffix, falling back to English.
 */
package com.ixnoren.mylucky6.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Item_BettingTicket;
import com.ixnoren.mylucky6.views.TicketDialog;

import java.util.ArrayList;
import java.util.List;

public class Adapter_BettingStack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index 0 holds the most recently added ticket; all tickets are expected to share one event
     * number, which addCombination enforces.
     */
    private List<Item_BettingTicket> list_tickets;
    private Context context;
    /**
     * Used only to scroll back to the top row after an insert.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Suffix appended to string resource names by getStringResource; swapping it through
     * updateLanguage relabels every row.
     */
    private String res_Language;
    private BettingStackListener listener;

    public Adapter_BettingStack(Context context, BettingStackListener listener, String res_Language, LinearLayoutManager layoutManager){
        this.context = context;
        list_tickets = new ArrayList<>();
        this.listener = listener;
        this.res_Language = res_Language;
        this.layoutManager = layoutManager;
    }

    /**
     * Clears stale tickets before inserting, so the stack only ever mixes tickets of one event;
     * clearBettingStack also reports an empty stack to the listener before the new row is bound.
     */
    public void addCombination(Item_BettingTicket item){

        if(checkIfLeftOver(item.getEventNum())){
            clearBettingStack();
        }
        // Inserting at the head keeps newest-first order, which is why the notify and scroll below
        // both target position 0.
        list_tickets.add(0, item);

        Log.wtf("BetStackItems", String.valueOf(list_tickets.size()));

        notifyItemInserted(0);

        layoutManager.scrollToPosition(0);
    }

    /**
     * Rebinding is needed because labels are resolved at bind time; an empty list has nothing to
     * relabel.
     */
    public void updateLanguage(String res_Language) {
        this.res_Language = res_Language;
        if(list_tickets.size() > 0){
            notifyDataSetChanged();
        }
    }


    /**
     * Returns true as soon as any stored ticket belongs to a different event, and false for an
     * empty list. For example, with tickets for events 5 and 5, adding event 6 returns true, while
     * adding event 5 returns false.
     */
    public boolean checkIfLeftOver(int eventNum){
        for(Item_BettingTicket tmp : list_tickets){
            if(tmp.getEventNum() != eventNum)
                return true;
        }
        return false;
    }

    /**
     * Reports true to the listener so the caller can treat the stack as empty.
     */
    public void clearBettingStack(){
        list_tickets.clear();
        notifyDataSetChanged();

        listener.bettingStackListener(true);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_betting_stack, parent, false));
    }

    /**
     * Exactly one of the display branches below runs, tested in this order: game title "Numbers",
     * then colors, first-ball high/low, first-ball even/odd, more even/odd, and ball sum. A field
     * counts as set only when its length exceeds 2, so short placeholder values fall through to
     * the next test.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Item_BettingTicket tmp = list_tickets.get(position);

        if(holder instanceof  MyViewHolder){
            MyViewHolder myHolder = ((MyViewHolder) holder);

            myHolder.txvEvent.setText(tmp.getEvent());
            myHolder.txvStakeString.setText(getStringResource("Stake") + ":");
            myHolder.txvStakeValue.setText(tmp.getStakeValue());

            // Numbers tickets show the game name but no win line, so both win texts are blanked to
            // clear values left by a recycled row.
            if(tmp.getGameTitle().equals("Numbers")){
                myHolder.txvColors1.setVisibility(View.GONE);
                myHolder.txvColors2.setVisibility(View.GONE);
                myHolder.txvColors3.setVisibility(View.GONE);
                myHolder.txvColors4.setVisibility(View.GONE);

                myHolder.txvGameName.setText(tmp.getGameName());
                myHolder.txvWinValue.setText("");
                myHolder.txvWinString.setText("");
            }
            else if(tmp.getColor1().length() > 2){
                myHolder.txvGameName.setText(getStringResource("First_color"));
                myHolder.txvWinString.setText(getStringResource("For_win"));
                myHolder.txvWinValue.setText(tmp.getWinValue());

                myHolder.txvColors1.setBackgroundColor(ContextCompat.getColor(context, getColor(tmp.getColor1())));
                myHolder.txvColors1.setVisibility(View.VISIBLE);
                if(tmp.getColor2().length() > 2){
                    myHolder.txvColors2.setBackgroundColor(ContextCompat.getColor(context, getColor(tmp.getColor2())));
                    myHolder.txvColors2.setVisibility(View.VISIBLE);
                    if(tmp.getColor3().length() > 2){
                        myHolder.txvColors3.setBackgroundColor(ContextCompat.getColor(context, getColor(tmp.getColor3())));
                        myHolder.txvColors3.setVisibility(View.VISIBLE);
                        // Color4 has no length check of its own; it is shown whenever color3 is
                        // set.
                        myHolder.txvColors4.setBackgroundColor(ContextCompat.getColor(context, getColor(tmp.getColor4())));
                        myHolder.txvColors4.setVisibility(View.VISIBLE);
                    }
                    else{
                        myHolder.txvColors3.setVisibility(View.GONE);
                        myHolder.txvColors4.setVisibility(View.GONE);
                    }
                }
                else{
                    myHolder.txvColors2.setVisibility(View.GONE);
                    myHolder.txvColors3.setVisibility(View.GONE);
                    myHolder.txvColors4.setVisibility(View.GONE);
                }

            }
            else if(tmp.getFirstHighLow().length() > 2){
                myHolder.txvColors1.setVisibility(View.GONE);
                myHolder.txvColors2.setVisibility(View.GONE);
                myHolder.txvColors3.setVisibility(View.GONE);
                myHolder.txvColors4.setVisibility(View.GONE);
                myHolder.txvGameName.setText(getStringResource("First_ball_betting"));

                // Only the exact value "Veca (+)" selects the higher label; any other value gets
                // the lower label.
                if(tmp.getFirstHighLow().equals("Veca (+)")){
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("btnHigher"));
                }
                else{
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("btnLower"));
                }

                myHolder.txvWinString.setText(getStringResource("For_win"));
                myHolder.txvWinValue.setText(tmp.getWinValue());
            }
            else if(tmp.getFirstEvenOdd().length() > 2){
                myHolder.txvColors1.setVisibility(View.GONE);
                myHolder.txvColors2.setVisibility(View.GONE);
                myHolder.txvColors3.setVisibility(View.GONE);
                myHolder.txvColors4.setVisibility(View.GONE);
                myHolder.txvGameName.setText(getStringResource("First_ball_only"));

                if(tmp.getFirstEvenOdd().equals("Par")){
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("Even"));
                }
                else{
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("Odd"));
                }

                myHolder.txvWinString.setText(getStringResource("For_win"));
                myHolder.txvWinValue.setText(tmp.getWinValue());
            }
            else if(tmp.getMoreEvenOdd().length() > 2){
                myHolder.txvColors1.setVisibility(View.GONE);
                myHolder.txvColors2.setVisibility(View.GONE);
                myHolder.txvColors3.setVisibility(View.GONE);
                myHolder.txvColors4.setVisibility(View.GONE);
                myHolder.txvGameName.setText(getStringResource("More"));
                if(tmp.getMoreEvenOdd().equals("Par")){
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("Even"));
                }
                else{
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("Odd"));
                }
                myHolder.txvWinString.setText(getStringResource("For_win"));
                myHolder.txvWinValue.setText(tmp.getWinValue());
            }
            else if(tmp.getProballsSum().length() > 2){
                myHolder.txvColors1.setVisibility(View.GONE);
                myHolder.txvColors2.setVisibility(View.GONE);
                myHolder.txvColors3.setVisibility(View.GONE);
                myHolder.txvColors4.setVisibility(View.GONE);
                myHolder.txvGameName.setText(getStringResource("Prosum_betting"));
                if(tmp.getProballsSum().equals("Veca (+)")){
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("btnHigher"));
                }
                else{
                    myHolder.txvGameName.setText(myHolder.txvGameName.getText().toString() + " " + getStringResource("btnLower"));
                }
                myHolder.txvWinString.setText(getStringResource("For_win"));
                myHolder.txvWinValue.setText(tmp.getWinValue());
            }


            // The click opens a ticket dialog only once the ticket has a tax GUID. The adapter's
            // context must be an Activity, or the cast fails on click.
            myHolder.mainLayout.setOnClickListener(v -> {
                if(tmp.getTicketTaxGuid() != null){
                    TicketDialog dialog = new TicketDialog((Activity) context, tmp.getTicketTaxGuid(), null);
                    dialog.show();
                }
            });
        }

        // get(position) already succeeded, so the list is non-empty here and this always reports
        // false, re-enabling the bet button after any bind.
        listener.bettingStackListener(getItemCount() == 0);
    }

    @Override
    public int getItemCount() {
        return list_tickets.size();
    }

    /**
     * Caches the row's views once, so binding does not repeat findViewById lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txvEvent, txvStakeString, txvStakeValue, txvWinString, txvWinValue, txvGameName, txvColors1,
                txvColors2, txvColors3, txvColors4;
        RelativeLayout mainLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            txvEvent = itemView.findViewById(R.id.itemEvent);
            txvStakeString = itemView.findViewById(R.id.betStakeString);
            txvStakeValue = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinValue = itemView.findViewById(R.id.winAmount);
            txvGameName = itemView.findViewById(R.id.gameName);

            txvColors1 = itemView.findViewById(R.id.color1);
            txvColors2 = itemView.findViewById(R.id.color2);
            txvColors3 = itemView.findViewById(R.id.color3);
            txvColors4 = itemView.findViewById(R.id.color4);

            mainLayout = itemView.findViewById(R.id.main_layout);

        }
    }

    /**
     * Maps the color names stored on a ticket to color resource ids. A name with no matching case
     * returns 0.
     */
    private int getColor(String color){
        int return_color = 0;
        switch(color){
            case "crvena":
                return_color = R.color.red;
                break;
            case "zelena":
                return_color = R.color.green;
                break;
            case "plava":
                return_color = R.color.blue;
                break;
            case "ljubicasta":
                return_color = R.color.purple;
                break;
            case "smedja":
                return_color = R.color.brown;
                break;
            case "zuta":
                return_color = R.color.yellow;
                break;
            case "siva":
                return_color = R.color.grey;
                break;
            case "crna":
                return_color = R.color.black;
                break;
            case "narandzasta":
                return_color = R.color.orange;
                break;

        }
        return return_color;
    }

    /**
     * Receives true from clearBettingStack and the result of the empty check from each bind.
     */
    public interface BettingStackListener{
        void bettingStackListener(boolean enableBetButton);
    }

    /**
     * Builds the resource name by appending the language suffix, so "Stake" with suffix "_x" looks
     * up "Stake_x". getIdentifier returns 0 when no such string exists.
     */
    private String getStringResource(String id){
        int ResourceId = context.getResources().getIdentifier(id + res_Language, "string", context.getPackageName());
        // fall back to the English resource when the localized one is missing
        if(ResourceId == 0){
            Log.wtf("Error Res", id);
            ResourceId = context.getResources().getIdentifier(id + "_en", "string", context.getPackageName());
        }
        // If the English name is also missing, the id stays 0 and getString throws
        // Resources.NotFoundException.
        return context.getResources().getString(ResourceId);
    }
}
