/*
 * Shows a scrollable history of betting tickets in a RecyclerView. Each ticket is drawn with one
 * of four row layouts chosen by its view type, and each null placeholder entry is drawn as a
 * progress row. The owner adds tickets with addTicket, removes placeholders with
 * findSpinnerAndRemove and empties the list with clearDrawingStack, while RecyclerView calls
 * getItemViewType, onCreateViewHolder and onBindViewHolder to draw the rows. Every visible string
 * is looked up at bind time by appending the current language suffix in getStringResource, so
 * updateLanguage only swaps the suffix and rebinds. The HistoryStackListener passed in receives
 * copy-icon taps and a flag telling whether the list is empty.
 */
package com.ixnoren.mylucky6.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.views.TicketDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a mixed list where real tickets and null placeholders sit side by side; a ticket's view
 * type of 1 to 4 picks its row layout, and a null entry or any other type gets the progress row.
 */
public class Adapter_HistoryTicket extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity whenever the ticket dialog can open, because the row click handler casts
     * it; it is also used for resources, colors and string lookup.
     */
    private Context context;
    /**
     * Receives copy taps and the empty-list flag; it is called without a null check, so it has to
     * be set.
     */
    private HistoryStackListener listener;
    /**
     * Backing list in display order; a null entry stands for a loading placeholder and is drawn as
     * a progress row.
     */
    private List<Item_DrawingTicket> list_tickets;
    /**
     * Suffix appended to each string resource name, for example "Stake" plus this suffix;
     * updateLanguage replaces it.
     */
    private String res_Language;


    /**
     * Starts with an empty list, so rows appear only after addTicket and a notify call from the
     * owner.
     */
    public Adapter_HistoryTicket(Context context, HistoryStackListener listener, String res_Language) {

        this.context = context;
        this.listener = listener;
        this.list_tickets = new ArrayList<>();
        this.res_Language = res_Language;
    }

    /**
     * Appends at the end without telling the RecyclerView, so the caller has to send a notify call
     * afterwards for the new row to appear. Passing null adds a progress placeholder row.
     */
    public void addTicket(Item_DrawingTicket tickets) {
        this.list_tickets.add(tickets);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and returns null when that
     * position holds a placeholder.
     */
    public Item_DrawingTicket getTicketAtPosition(int position) {
        return this.list_tickets.get(position);
    }


    /**
     * Walks backward so that removing index i only shifts entries that were already visited. With
     * placeholders at 3 and 5, index 5 goes first and index 3 still points at the right entry.
     * Each removal is announced with its own index, which stays correct for the same reason.
     */
    public void findSpinnerAndRemove(){
        for(int i = list_tickets.size()-1; i >= 0 ; i--) {
            if(list_tickets.get(i) == null) {
                list_tickets.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Rebinding is what applies the new suffix, because rows read their strings only in
     * onBindViewHolder; with an empty list nothing is rebound.
     */
    public void updateLanguage(String res_language){

        this.res_Language = res_language;
        if(list_tickets.size()>0) {
            notifyDataSetChanged();
        }
    }


    /**
     * Counts placeholders as well as real tickets, since both occupy a row.
     */
    @Override
    public int getItemCount() {
        return this.list_tickets.size();
    }

    /**
     * Empties the list, redraws every row and tells the listener the history is now empty.
     */
    public void clearDrawingStack() {

        list_tickets.clear();
        notifyDataSetChanged();


        listener.historyStackListener(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to type 0, which onCreateViewHolder turns into a progress row; real
        // tickets supply their own type.
        return this.list_tickets.get(position) != null ? this.list_tickets.get(position).getViewType() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types map as 1 numbers, 2 colors, 3 more/even/odd and 4 sum; anything else, including 0,
        // gets the progress layout. Inflating with attach set to false leaves adding the view to
        // the RecyclerView itself.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_numbers, parent, false);
            return new ViewHolderNumbers(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_color, parent, false);
            return new ViewHolderColors(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_moreeo, parent, false);
            return new ViewHolderMoreEvenOdd(view);
        } else if (viewType ==4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_prosum, parent, false);
            return new ViewHolderProballsSum(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progressbar, parent, false);
            return new ViewHolderProgress(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // May be null for a progress row; none of the branches below match ViewHolderProgress, so
        // a null ticket is never dereferenced.
        final Item_DrawingTicket ticket = this.list_tickets.get(position);

        // One click handler shared by the row body; it opens the dialog only when the ticket
        // allows it, and the cast requires the adapter's context to be an Activity.
        View.OnClickListener onClickShowTicketDialog = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ticket.showTicketDialog()){
                    new TicketDialog((Activity) context, ticket.getTicketTaxGuidPayin(), ticket.getTicketTaxGuidPayout()).show();
                }
            }
        };


        // The holder class was chosen from the same view type, so each branch meets only tickets
        // of its own layout.
        if (holder instanceof ViewHolderNumbers) {
            ViewHolderNumbers viewHolderNumbers = (ViewHolderNumbers) holder;

            viewHolderNumbers.mainLayout.setOnClickListener(onClickShowTicketDialog);


            // The header holds two lines: the event, then the short ticket label and the barcode
            // id.
            viewHolderNumbers.txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent()
                    + "\n" + getStringResource("TicketID_short") + "  " + ticket.getBarcodeID());
            viewHolderNumbers.txvStakeString.setText(getStringResource("Stake") + ":");
            viewHolderNumbers.txvStakeNumber.setText(ticket.getPayingText());
            viewHolderNumbers.txvNum1.setText(ticket.getN1());
            viewHolderNumbers.txvNum2.setText(ticket.getN2());
            viewHolderNumbers.txvNum3.setText(ticket.getN3());
            viewHolderNumbers.txvNum4.setText(ticket.getN4());
            viewHolderNumbers.txvNum5.setText(ticket.getN5());
            viewHolderNumbers.txvNum6.setText(ticket.getN6());

            // Numbers 1 to 6 are always filled; 7 to 10 are shown up to the ticket's count and
            // hidden otherwise, so a count of 8 shows 7 and 8 and hides 9 and 10. Each case sets
            // every optional cell because a recycled holder may still show a longer ticket's
            // numbers.
            switch (ticket.getNumbersCount()) {
                case 6:
                    viewHolderNumbers.txvNum7.setVisibility(View.GONE);
                    viewHolderNumbers.txvNum8.setVisibility(View.GONE);
                    viewHolderNumbers.txvNum9.setVisibility(View.GONE);
                    viewHolderNumbers.txvNum10.setVisibility(View.GONE);
                    break;
                case 7:
                    viewHolderNumbers.txvNum7.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum7.setText(ticket.getN7());
                    viewHolderNumbers.txvNum8.setVisibility(View.GONE);
                    viewHolderNumbers.txvNum9.setVisibility(View.GONE);
                    viewHolderNumbers.txvNum10.setVisibility(View.GONE);
                    break;
                case 8:
                    viewHolderNumbers.txvNum7.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum7.setText(ticket.getN7());
                    viewHolderNumbers.txvNum8.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum8.setText(ticket.getN8());
                    viewHolderNumbers.txvNum9.setVisibility(View.GONE);
                    viewHolderNumbers.txvNum10.setVisibility(View.GONE);
                    break;
                case 9:
                    viewHolderNumbers.txvNum7.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum7.setText(ticket.getN7());
                    viewHolderNumbers.txvNum8.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum8.setText(ticket.getN8());
                    viewHolderNumbers.txvNum9.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum9.setText(ticket.getN9());
                    viewHolderNumbers.txvNum10.setVisibility(View.GONE);
                    break;
                case 10:
                    viewHolderNumbers.txvNum7.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum7.setText(ticket.getN7());
                    viewHolderNumbers.txvNum8.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum8.setText(ticket.getN8());
                    viewHolderNumbers.txvNum9.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum9.setText(ticket.getN9());
                    viewHolderNumbers.txvNum10.setVisibility(View.VISIBLE);
                    viewHolderNumbers.txvNum10.setText(ticket.getN10());
                    break;
                default:
                    break;
            }

            // The payout string decides won or lost. "12.5" parses above zero and paints the
            // header with the won color and win icon, while "0" takes the lost branch. A
            // non-numeric payout makes parseDouble throw NumberFormatException. The lost branch
            // clears the win texts so a recycled row does not keep an earlier amount.
            if (Double.parseDouble(ticket.getPayout()) > 0) {
                viewHolderNumbers.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerWon));
                viewHolderNumbers.imvStatus.setBackgroundResource(R.drawable.ic_win);
                viewHolderNumbers.txvWinNumber.setText(ticket.getPayout());
                viewHolderNumbers.txvWinString.setText(getStringResource("Won_caps"));
            } else {
                viewHolderNumbers.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerLost));
                viewHolderNumbers.imvStatus.setBackgroundResource(R.drawable.ic_lose);
                viewHolderNumbers.txvWinNumber.setText("");
                viewHolderNumbers.txvWinString.setText("");
            }

            // The copy icon hands this ticket to the listener; the click handler is replaced on
            // every bind, so it points at the ticket now shown.
            viewHolderNumbers.imvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickTicket(ticket);
                }
            });

        } else if (holder instanceof ViewHolderColors) {
            ViewHolderColors viewHolderColors = (ViewHolderColors) holder;

            // Same shared row click handler as the numbers row.
            viewHolderColors.mainLayout.setOnClickListener(onClickShowTicketDialog);


            viewHolderColors.txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent()
                    + "\n" + getStringResource("TicketID_short") + "  " + ticket.getBarcodeID());
            viewHolderColors.txvStakeString.setText(getStringResource("Stake") + ":");
            viewHolderColors.txvStakeNumber.setText(ticket.getPayingText());
            viewHolderColors.txvGameTitle.setText(getStringResource("First_color"));
            // getColor turns the stored name into a color resource id, which ContextCompat then
            // resolves to a color value.
            viewHolderColors.txvColor1.setBackgroundColor(ContextCompat.getColor((context), getColor(ticket.getFirstColor1())));

            // The literal string "null" marks an unused slot. Slots are nested: color 2 shows only
            // if it is set, and colors 3 and 4 show together only when color 3 is set, so a row
            // shows 1, 2 or 4 colors. For example, with colors 1 and 2 set and color 3 "null", two
            // swatches show and 3 and 4 are gone.
            if (!ticket.getFirstColor2().equals("null")) {
                viewHolderColors.txvColor2.setVisibility(View.VISIBLE);
                viewHolderColors.txvColor2.setBackgroundColor(ContextCompat.getColor((context), getColor(ticket.getFirstColor2())));
                if (!ticket.getFirstColor3().equals("null")) {
                    viewHolderColors.txvColor3.setVisibility(View.VISIBLE);
                    viewHolderColors.txvColor3.setBackgroundColor(ContextCompat.getColor((context), getColor(ticket.getFirstColor3())));
                    viewHolderColors.txvColor4.setVisibility(View.VISIBLE);
                    viewHolderColors.txvColor4.setBackgroundColor(ContextCompat.getColor((context), getColor(ticket.getFirstColor4())));
                } else {
                    viewHolderColors.txvColor3.setVisibility(View.GONE);
                    viewHolderColors.txvColor4.setVisibility(View.GONE);
                }
            } else {
                viewHolderColors.txvColor2.setVisibility(View.GONE);
                viewHolderColors.txvColor3.setVisibility(View.GONE);
                viewHolderColors.txvColor4.setVisibility(View.GONE);
            }


            // Same won or lost rule as the numbers row, based on whether the parsed payout is
            // above zero.
            if (Double.parseDouble(ticket.getPayout()) > 0) {
                viewHolderColors.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerWon));
                viewHolderColors.imvStatus.setBackgroundResource(R.drawable.ic_win);
                viewHolderColors.txvWinNumber.setText(ticket.getPayout());
                viewHolderColors.txvWinString.setText(getStringResource("Won_caps"));
            } else {
                viewHolderColors.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerLost));
                viewHolderColors.imvStatus.setBackgroundResource(R.drawable.ic_lose);
                viewHolderColors.txvWinNumber.setText("");
                viewHolderColors.txvWinString.setText("");
            }

            viewHolderColors.imvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickTicket(ticket);
                }
            });

        } else if (holder instanceof ViewHolderMoreEvenOdd) {
            ViewHolderMoreEvenOdd viewHolderMoreEvenOdd = (ViewHolderMoreEvenOdd) holder;

            viewHolderMoreEvenOdd.mainLayout.setOnClickListener(onClickShowTicketDialog);


            viewHolderMoreEvenOdd.txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent()
                    + "\n" + getStringResource("TicketID_short") + "  " + ticket.getBarcodeID());
            viewHolderMoreEvenOdd.txvStakeString.setText(getStringResource("Stake") + ":");
            viewHolderMoreEvenOdd.txvStakeNumber.setText(ticket.getPayingText());

            // The three bet kinds are tested in this order. The first field not equal to "null"
            // sets the title and the status, and any later fields are then ignored.
            if (!ticket.getFirstHighLow().equals("null")) {
                viewHolderMoreEvenOdd.txvGameTitle.setText(getStringResource("First") + " " + getFirstHighLowTitle(ticket.getFirstHighLow()));

                if (Double.parseDouble(ticket.getPayout()) > 0) {
                    viewHolderMoreEvenOdd.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerWon));
                    viewHolderMoreEvenOdd.imvStatus.setBackgroundResource(R.drawable.ic_win);
                    viewHolderMoreEvenOdd.txvWinNumber.setText(ticket.getPayout());
                    viewHolderMoreEvenOdd.txvWinString.setText(getStringResource("Won_caps"));
                } else {
                    viewHolderMoreEvenOdd.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerLost));
                    viewHolderMoreEvenOdd.imvStatus.setBackgroundResource(R.drawable.ic_lose);
                    viewHolderMoreEvenOdd.txvWinNumber.setText("");
                    viewHolderMoreEvenOdd.txvWinString.setText("");
                }

            } else if (!ticket.getFirstEvenOdd().equals("null")) {
                // getRatioTitle maps the stored value to the localized even or odd word; any other
                // value leaves an empty word after the prefix.
                viewHolderMoreEvenOdd.txvGameTitle.setText(getStringResource("First") + " " + getRatioTitle(ticket.getFirstEvenOdd()));

                if (Double.parseDouble(ticket.getPayout()) > 0) {
                    viewHolderMoreEvenOdd.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerWon));
                    viewHolderMoreEvenOdd.imvStatus.setBackgroundResource(R.drawable.ic_win);
                    viewHolderMoreEvenOdd.txvWinNumber.setText(ticket.getPayout());
                    viewHolderMoreEvenOdd.txvWinString.setText(getStringResource("Won_caps"));
                } else {
                    viewHolderMoreEvenOdd.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerLost));
                    viewHolderMoreEvenOdd.imvStatus.setBackgroundResource(R.drawable.ic_lose);
                    viewHolderMoreEvenOdd.txvWinNumber.setText("");
                    viewHolderMoreEvenOdd.txvWinString.setText("");
                }

            } else if (!ticket.getEvenVsOdd().equals("null")) {
                // Uses the "More" prefix rather than "First"; the even and odd word comes from the
                // same mapping as the branch above.
                viewHolderMoreEvenOdd.txvGameTitle.setText(getStringResource("More") + " " + getRatioTitle(ticket.getEvenVsOdd()));

                if (Double.parseDouble(ticket.getPayout()) > 0) {
                    viewHolderMoreEvenOdd.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerWon));
                    viewHolderMoreEvenOdd.imvStatus.setBackgroundResource(R.drawable.ic_win);
                    viewHolderMoreEvenOdd.txvWinNumber.setText(ticket.getPayout());
                    viewHolderMoreEvenOdd.txvWinString.setText(getStringResource("Won_caps"));
                } else {
                    viewHolderMoreEvenOdd.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerLost));
                    viewHolderMoreEvenOdd.imvStatus.setBackgroundResource(R.drawable.ic_lose);
                    viewHolderMoreEvenOdd.txvWinNumber.setText("");
                    viewHolderMoreEvenOdd.txvWinString.setText("");
                }
            }

            viewHolderMoreEvenOdd.imvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickTicket(ticket);
                }
            });

        } else if (holder instanceof ViewHolderProballsSum) {
            ViewHolderProballsSum viewHolderProballsSum = (ViewHolderProballsSum) holder;

            viewHolderProballsSum.mainLayout.setOnClickListener(onClickShowTicketDialog);


            viewHolderProballsSum.txvHeader.setText(getStringResource("Event") + ":  " + ticket.getEvent()
                    + "\n" + getStringResource("TicketID_short") + "  " + ticket.getBarcodeID());
            viewHolderProballsSum.txvStakeString.setText(getStringResource("Stake") + ":");
            viewHolderProballsSum.txvStakeNumber.setText(ticket.getPayingText());

            // The title is the localized label plus the threshold text from getProballsTitle,
            // which is empty if the stored value is neither of the two listed choices.
            viewHolderProballsSum.txvGameTitle.setText(getStringResource("proballsSumTitle") + " " + getProballsTitle(ticket.getProballsSum()));

            if (Double.parseDouble(ticket.getPayout()) > 0) {
                viewHolderProballsSum.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerWon));
                viewHolderProballsSum.imvStatus.setBackgroundResource(R.drawable.ic_win);
                viewHolderProballsSum.txvWinNumber.setText(ticket.getPayout());
                viewHolderProballsSum.txvWinString.setText(getStringResource("Won_caps"));
            } else {
                viewHolderProballsSum.txvHeader.setBackgroundColor(ContextCompat.getColor((context), R.color.headerLost));
                viewHolderProballsSum.imvStatus.setBackgroundResource(R.drawable.ic_lose);
                viewHolderProballsSum.txvWinNumber.setText("");
                viewHolderProballsSum.txvWinString.setText("");
            }


            viewHolderProballsSum.imvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickTicket(ticket);
                }
            });

        }
        // Reports to the listener, after each bind, whether the list has no entries.
        listener.historyStackListener(getItemCount() == 0);
    }


    /**
     * Row for number tickets, with ten number cells; onBindViewHolder toggles cells 7 to 10 for
     * each ticket.
     */
    public static class ViewHolderNumbers extends RecyclerView.ViewHolder {

        TextView txvHeader, txvStakeString, txvStakeNumber,
                txvWinString, txvWinNumber,
                txvNum1, txvNum2, txvNum3, txvNum4, txvNum5, txvNum6, txvNum7, txvNum8, txvNum9, txvNum10;
        ImageView imvStatus, imvCopy;
        RelativeLayout mainLayout;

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
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }


    /**
     * Row for color tickets, with four color swatches whose visibility depends on how many colors
     * the ticket carries.
     */
    public static class ViewHolderColors extends RecyclerView.ViewHolder {

        TextView txvHeader, txvStakeString, txvStakeNumber,
                txvWinString, txvWinNumber, txvGameTitle;
        TextView txvColor1, txvColor2, txvColor3, txvColor4;

        ImageView imvStatus, imvCopy;
        RelativeLayout mainLayout;

        public ViewHolderColors(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvGameTitle = itemView.findViewById(R.id.gameTitle);
            txvColor1 = itemView.findViewById(R.id.color1);
            txvColor2 = itemView.findViewById(R.id.color2);
            txvColor3 = itemView.findViewById(R.id.color3);
            txvColor4 = itemView.findViewById(R.id.color4);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }


    /**
     * Row shared by the three more/even/odd bet kinds, which differ only in the game title text.
     */
    public static class ViewHolderMoreEvenOdd extends RecyclerView.ViewHolder {

        TextView txvHeader, txvStakeString, txvStakeNumber,
                txvWinString, txvWinNumber, txvGameTitle;
        ImageView imvStatus, imvCopy;
        RelativeLayout mainLayout;


        public ViewHolderMoreEvenOdd(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvGameTitle = itemView.findViewById(R.id.gameTitle);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }


    /**
     * Row for sum bets; it has the same view set as the more/even/odd row but is inflated from its
     * own layout.
     */
    public static class ViewHolderProballsSum extends RecyclerView.ViewHolder {

        TextView txvHeader, txvStakeString, txvStakeNumber,
                txvWinString, txvWinNumber, txvGameTitle;
        ImageView imvStatus, imvCopy;
        RelativeLayout mainLayout;


        public ViewHolderProballsSum(View itemView) {
            super(itemView);
            txvHeader = itemView.findViewById(R.id.itemHeader);
            txvStakeString = itemView.findViewById(R.id.stringBetStake);
            txvStakeNumber = itemView.findViewById(R.id.betStakeNum);
            txvWinString = itemView.findViewById(R.id.winString);
            txvWinNumber = itemView.findViewById(R.id.winAmount);
            txvGameTitle = itemView.findViewById(R.id.gameTitle);
            imvStatus = itemView.findViewById(R.id.imageStatus);
            imvCopy = itemView.findViewById(R.id.copy);
            mainLayout = itemView.findViewById(R.id.main_layout);
        }
    }


    /**
     * Placeholder row for null entries; onBindViewHolder binds nothing to it.
     */
    public static class ViewHolderProgress extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public ViewHolderProgress(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Maps the two stored choices to the fixed labels "122,5+" and "-122,5"; these labels are not
     * localized, and any other value gives "".
     */
    private String getProballsTitle(String str) {
        String title = "";
        if (str.equals("Veca (+)")) {
            title = "122,5+";
        } else if (str.equals("Manja (-)")) {
            title = "-122,5";
        }
        return title;
    }

    /**
     * Maps "Par" and "Nepar" to the localized Even and Odd strings; any other value gives "".
     */
    private String getRatioTitle(String str) {
        String title = "";
        if (str.equals("Par")) {
            title = getStringResource("Even");
        } else if (str.equals("Nepar")) {
            title = getStringResource("Odd");
        }
        return title;
    }


    /**
     * Takes the same two stored values as getProballsTitle but maps them to the localized High and
     * Low strings.
     */
    private String getFirstHighLowTitle(String str) {
        String title = "";
        if (str.equals("Veca (+)")) {
            title = getStringResource("High");
        } else if (str.equals("Manja (-)")) {
            title = getStringResource("Low");
        }
        return title;
    }


    /**
     * Returns a color resource id, not a color value. A name outside the list returns 0, which
     * ContextCompat.getColor cannot resolve, so it throws Resources.NotFoundException.
     */
    private int getColor(String str) {
        int color = 0;
        switch (str) {
            case "crvena":
                color = R.color.red;
                break;
            case "zelena":
                color = R.color.green;
                break;
            case "plava":
                color = R.color.blue;
                break;
            case "ljubicasta":
                color = R.color.purple;
                break;
            case "smedja":
                color = R.color.brown;
                break;
            case "zuta":
                color = R.color.yellow;
                break;
            case "siva":
                color = R.color.grey;
                break;
            case "crna":
                color = R.color.black;
                break;
            case "narandzasta":
                color = R.color.orange;
                break;
        }
        return color;
    }


    private String getStringResource(String resString) {

        // Builds the resource name from the key and the suffix; with a suffix such as "_de",
        // "Stake" becomes "Stake_de". getIdentifier returns 0 when no resource of that name
        // exists.
        int res_id = context.getResources().getIdentifier(resString + res_Language, "string", context.getPackageName());

        // A missing translation is logged, and the name with the "_en" suffix is tried instead; if
        // that is missing too, getString(0) throws Resources.NotFoundException.
        if (res_id == 0) {
            Log.wtf("Error Res", resString);
            res_id = context.getResources().getIdentifier(resString + "_en", "string", context.getPackageName());
        }

        return context.getResources().getString(res_id);
    }


    /**
     * Callbacks the adapter makes to the owner of the list.
     */
    public interface HistoryStackListener {

        /**
         * Called with the ticket whose copy icon was tapped, from any of the four ticket row
         * kinds.
         */
        void onClickTicket(Item_DrawingTicket ticket);

        /**
         * Receives true when the list has no entries and false otherwise; it is called from
         * clearDrawingStack and after each bind.
         */
        void historyStackListener(boolean b);
    }
}
