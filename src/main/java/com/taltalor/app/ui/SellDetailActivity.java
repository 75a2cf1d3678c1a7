package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

/**
 * Prepares a sale of tickets and shares its link.
 */
public class SellDetailActivity extends BaseActivity {
    /** The number of tickets to sell, as typed. */
    public EditText quantityInput;
    /** How many tickets the sale covers; follows quantityInput while it holds a number. */
    public int saleQuantity;
    /** Shares the sale's link through the system chooser; the screen closes once it is shared. */
    public ActivityResultLauncher<Intent> shareLauncher;

    public SellDetailActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 15));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_detail);
        toolbar();
        quantityInput = findViewById(R.id.quantity);
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> finish());
    }

    public void updateQuantity(int quantity) {
        saleQuantity = quantity;
    }
}
