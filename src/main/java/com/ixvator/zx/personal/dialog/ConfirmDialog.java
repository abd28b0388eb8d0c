/*
 * Shows a centred dialog with a message and two buttons. The negative button only closes it, while
 * the positive button calls the listener's onConfirm and then closes it. Views are built in the
 * constructor, so the dialog is ready before show is called. A back press or a touch outside also
 * closes it.
 */
package com.ixvator.zx.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvator.zx.R;

public class ConfirmDialog extends Dialog {

    private Context context;
    private ConfirmListener listener;
    private String message;

    public ConfirmDialog(Context context, String message, ConfirmListener listener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.message = message;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.dialog_confirm, null);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        TextView tvMessage = layout.findViewById(R.id.tv_message);
        TextView tvNegative = layout.findViewById(R.id.tv_negative);
        TextView tvPositive = layout.findViewById(R.id.tv_positive);

        tvMessage.setText(message);

        tvNegative.setOnClickListener(v -> dismiss());
        // The listener is called without a null check, so it must be non-null; it runs before
        // dismiss.
        tvPositive.setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
