/*
 * Shows a dialog without a title bar that holds up to two QR codes, one for the pay-in value and
 * one for the payout value, each built from a string passed to the constructor. onCreate inflates
 * the layout and hides a code and its caption when its value is null or empty. Tapping a code
 * opens its value in a browser. The caption texts come from string resources chosen by a language
 * suffix stored in shared preferences.
 */
package com.ixnoren.mylucky6.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.utils.Helpers;
import com.ixnoren.mylucky6.utils.QrCodeGenerator;

public class TicketDialog extends Dialog {

    private ImageView payInQRIv;
    private TextView payoutTv;
    private TextView payInTV;
    private Button closeBtn;

    private ImageView payoutQRIv;

    private Activity activity;
    private Dialog dialog;

    private String payInTax;
    private String payoutTax;


    public TicketDialog(Activity activity,String payInTax,String payoutTax) {
        super(activity);
        this.activity = activity;
        this.payInTax = payInTax;
        this.payoutTax = payoutTax;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        payInQRIv = (ImageView) findViewById(R.id.payInQRIv);
        closeBtn = (Button) findViewById(R.id.closeBtn);
        payoutTv = findViewById(R.id.payoutTv);
        payInTV = findViewById(R.id.payInTV);
        payoutQRIv = (ImageView) findViewById(R.id.payoutQRIv);
        // Null and the empty string are treated alike: both hide the image and its caption instead
        // of drawing a code.
        if (payInTax != null && !payInTax.equals("")) {
            //generiraj qrcode
            payInQRIv.setVisibility(View.VISIBLE);
            payInTV.setVisibility(View.VISIBLE);

            QrCodeGenerator.generateQRCode(activity, payInQRIv, payInTax);
        } else {
            payInQRIv.setVisibility(View.GONE);
            payInTV.setVisibility(View.GONE);
        }

        if (payoutTax != null && !payoutTax.equals("")) {
            payoutQRIv.setVisibility(View.VISIBLE);
            payoutTv.setVisibility(View.VISIBLE);
            QrCodeGenerator.generateQRCode(activity, payoutQRIv, payoutTax);
        }
        else {
            payoutQRIv.setVisibility(View.GONE);
            payoutTv.setVisibility(View.GONE);
        }
        payoutQRIv.setOnClickListener(view -> {
            Helpers.openLinkInBrowser(payoutTax, getContext());
        });
        payInQRIv.setOnClickListener(view -> {
            Helpers.openLinkInBrowser(payInTax, getContext());
        });
        closeBtn.setOnClickListener(view -> cancel());
        payoutTv.setText(getStringResource("isplata", activity));
        payInTV.setText(getStringResource("uplata", activity));

    }

    /**
     * Looks up a string resource whose name is value plus the saved language suffix. For example,
     * "uplata" with no saved Language gives "uplata_en".
     */
    private String getStringResource(String value, Activity activity) {
        String s;
        SharedPreferences sp = getContext().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        String lang = sp.getString("Language", "_en");
        int nameResourceID = activity.getResources().getIdentifier(value + lang, "string", getContext().getPackageName());
        // getIdentifier returns 0 when no resource matches, so the miss is logged and the lookup
        // is retried with the "_en" suffix.
        if (nameResourceID == 0) {
            Log.wtf("Error Res", value);
            nameResourceID = activity.getResources().getIdentifier(value + "_en", "string", getContext().getPackageName());
        }
        if (nameResourceID != 0) {
            s = activity.getResources().getString(nameResourceID);
        } else {
            // If even the English name is missing, the caption becomes an empty string rather than
            // failing.
            s = "";
        }
        return s;
    }
}
