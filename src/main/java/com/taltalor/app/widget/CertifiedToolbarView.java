package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.evmusdt.wallet.R;
import com.taltalor.token.entity.XMLDsigDescriptor;

import unnamed.ActionClickListener;
import unnamed.WalletAlertDialog;

/**
 * The toolbar of a token screen that also shows whether the token's TokenScript is signed: a
 * spinner while the check runs, then a lock icon that opens the signature details.
 */
public class CertifiedToolbarView extends Toolbar {
    public final Context context;
    /** 0 until a signature result arrived. */
    public int certStatus;
    public int signatureIconRes;
    public final ImageView signatureIcon;
    public final View pendingIcon;
    public WalletAlertDialog signatureDialog;

    public CertifiedToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_certified_toolbar, this, true);
        signatureIcon = findViewById(R.id.image_lock);
        pendingIcon = findViewById(R.id.cert_progress);
        resetStatus();
    }

    /** Back to "not checked": no lock and no spinner. */
    public void resetStatus() {
        certStatus = 0;
        signatureIcon.setVisibility(View.GONE);
        pendingIcon.setVisibility(View.GONE);
    }

    /**
     * Shows the result of the signature check on the screen that holds this toolbar; tapping the
     * lock opens the details there.
     */
    public void showCertificate(XMLDsigDescriptor descriptor, android.app.Activity screen) {
        pendingIcon.setVisibility(View.GONE);
        if (descriptor == null || descriptor.type == null) {
            resetStatus();
            return;
        }
        switch (descriptor.type) {
            case SIGNATURE_PASS:
            case DEBUG_SIGNATURE_PASS:
                certStatus = 1;
                signatureIconRes = R.drawable.ic_locked;
                break;
            case SIGNATURE_INVALID:
            case DEBUG_SIGNATURE_INVALID:
                certStatus = 2;
                signatureIconRes = R.drawable.ic_error;
                break;
            case NO_TOKENSCRIPT:
                resetStatus();
                return;
            default:
                certStatus = 3;
                signatureIconRes = R.drawable.ic_unlocked;
                break;
        }
        signatureIcon.setImageResource(signatureIconRes);
        signatureIcon.setVisibility(View.VISIBLE);
        signatureIcon.setOnClickListener(new ActionClickListener(9, this, descriptor));
    }
}
